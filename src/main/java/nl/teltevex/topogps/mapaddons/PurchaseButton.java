/*
 * Wraps a single Button centred in a LinearLayout and reports clicks on it to a
 * TopoButtonListener, together with the integer ID set through setTopoButtonID.
 */
package nl.teltevex.topogps.mapaddons;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import de.rdzl.topo.gps.R;

public class PurchaseButton extends LinearLayout implements View.OnClickListener{

    private Button button;
    private int topoButtonID;
    private TopoButtonListener topoButtonListener;

    public Button getButton() {
        return button;
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped. The ID sent is the last one set, or 0 if
        // none was set.
        if(topoButtonListener==null) return;
        topoButtonListener.onTopoButtonClicked(topoButtonID);
    }

    public void setTopoButtonID(int topoButtonID) {
        this.topoButtonID = topoButtonID;
    }

    public void setTopoButtonListener(TopoButtonListener topoButtonListener) {
        this.topoButtonListener = topoButtonListener;
    }

    public PurchaseButton(Context context, float scaledDensity) {
        super(context);

        setGravity(Gravity.CENTER);

        button = new Button(context);

        button.setOnClickListener(this);

        // View.setBackground exists only from Jelly Bean on; older platforms get a fixed colour
        // value instead of the drawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(context.getResources().getDrawable(R.drawable.purchase_button_background));
        } else{
            button.setBackgroundColor(-2069218);
        }
        button.setTextColor(Color.WHITE);
        button.setMaxLines(1);
        button.setLines(1);
        // Horizontal padding of 10 scaled units, for example 20 pixels at scaledDensity 2. The
        // button keeps a single line of text and fills the height of this layout.
        int padding = Math.round(10.0f * scaledDensity);
        button.setPadding(padding,0,padding,0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        button.setLayoutParams(layoutParams);
        addView(button);


    }

}
