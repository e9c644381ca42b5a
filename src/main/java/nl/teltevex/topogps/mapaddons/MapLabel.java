package nl.teltevex.topogps.mapaddons;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import nl.teltevex.topogps.layouts.AlignableLayout;
import nl.teltevex.topogps.misc.PointsPixels;

/**
 * A text on the map (copyright, cache percentage) on a background of its own. A click anywhere on
 * the layout, text or extra height, goes to the listener with the button type as ID.
 */
public class MapLabel extends AlignableLayout {

    private final TextView textView;
    private int buttonType = 0;
    private TopoButtonListener topoButtonListener;

    public MapLabel(Context context, float pixelDensity, AlignableLayoutType alignableLayoutType) {
        super(context, alignableLayoutType);
        PointsPixels pointsPixels = new PointsPixels(pixelDensity);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pointsPixels.pixels(11));
        int padding = pointsPixels.pixels(2);
        textView.setPadding(padding, 0, padding, 0);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.argb(176, 255, 255, 255));
        addView(textView);
        setOnClickListener(v -> {
            if (topoButtonListener != null) {
                topoButtonListener.onTopoButtonClicked(buttonType);
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setTopoButtonListener(TopoButtonListener topoButtonListener) {
        this.topoButtonListener = topoButtonListener;
    }

    public void setForegroundColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The colour behind the text; the extra height stays transparent.
     */
    @Override
    public void setBackgroundColor(int color) {
        textView.setBackgroundColor(color);
    }
}
