/*
 * Draws a compass needle that fills the view's height. It paints a red triangle from the top edge
 * down to the middle line, then a white one from the bottom edge up to it, then a dark grey
 * outline around both. One reused Path and Paint are rebuilt on each draw, so the shape follows
 * the view's current size, and the view's own rotation turns it.
 */
package nl.teltevex.topogps.mapaddons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * An arrow that points to the top of the view: red half north, white half south. Its owner
 * rotates the view so it points to true north.
 */
public class NorthArrow extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Used as the outline's stroke width.
     */
    private final float pixelDensity;

    public NorthArrow(Context context, float pixelDensity) {
        super(context);
        this.pixelDensity = pixelDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        // The needle is a third of the view's width at its widest. For a 60-pixel-wide view
        // halfWidth is 10, so the halves span cx-10 to cx+10.
        float halfWidth = w / 6f;

        // north half
        path.reset();
        path.moveTo(cx, 0);
        path.lineTo(cx + halfWidth, cy);
        path.lineTo(cx - halfWidth, cy);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(220, 30, 30));
        canvas.drawPath(path, paint);

        // south half
        path.reset();
        path.moveTo(cx, h);
        path.lineTo(cx + halfWidth, cy);
        path.lineTo(cx - halfWidth, cy);
        path.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);

        // outline
        path.reset();
        path.moveTo(cx, 0);
        path.lineTo(cx + halfWidth, cy);
        path.lineTo(cx, h);
        path.lineTo(cx - halfWidth, cy);
        path.close();
        // The paint is shared and keeps its last settings, so the style is switched to stroke
        // here, and the next draw sets fill again before painting the halves.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pixelDensity);
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(path, paint);
    }
}
