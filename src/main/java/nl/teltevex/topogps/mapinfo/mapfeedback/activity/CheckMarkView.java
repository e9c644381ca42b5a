/*
 * Draws a round check box: a white circle outline when unchecked, and when checked a circle filled
 * with a resource colour, the same outline and a white tick. setChecked stores the state and
 * requests a redraw. onDraw reads that state on each pass, sizing strokes and padding by the
 * display's pixel density.
 */
package nl.teltevex.topogps.mapinfo.mapfeedback.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.DisplayProperties;

public class CheckMarkView extends View {

    private final Paint strokePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint checkPaint = new Paint();

    private boolean checked = false;
    private final RectF ovalRect  = new RectF();
    private final Path path = new Path();
    private final float pixelDensity;

    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Density is read once here; the 1 and 2 multipliers below scale stroke widths and padding
        // with it.
        pixelDensity = new DisplayProperties(context.getResources()).getPixelDensity();

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(pixelDensity * 1.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        checkPaint.setColor(Color.WHITE);
        checkPaint.setStrokeWidth(pixelDensity * 2.0f);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeJoin(Paint.Join.MITER);
        checkPaint.setStrokeCap(Paint.Cap.BUTT);

        fillPaint.setColor(getResources().getColor(R.color.checkMarkBackgroundColor));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return this.checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        float padding = pixelDensity * 2.0f;

        // The oval fills the view minus the padding on each side, so a 40 by 40 view at density 2
        // gives an oval from 4 to 36.
        ovalRect.left = padding;
        ovalRect.top = padding;
        ovalRect.right = width - padding;
        ovalRect.bottom = height - padding;

        if (checked) {
            // Fill is drawn before the outline so the outline stays visible on top of it.
            canvas.drawOval(ovalRect, fillPaint);
            canvas.drawOval(ovalRect, strokePaint);

            // The path object is reused across draws, so it is reset before each tick is built.
            path.reset();
            // Tick for a 40 by 40 view: start at (10, 20), step down-right by 6 to (16, 26), then
            // up-right by 12 to (28, 14).
            path.moveTo(width / 2.0f - width * 0.25f, height / 2.0f);

            path.rLineTo(width * 0.15f, height * 0.15f);
            path.rLineTo(width * 0.30f, -height * 0.30f);

            canvas.drawPath(path, checkPaint);
        }
        else {
            canvas.drawOval(ovalRect, strokePaint);
        }
    }
}
