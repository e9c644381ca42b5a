package nl.teltevex.topogps.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sample of a line style: a horizontal line through the middle of the view in the set colour and
 * width (in pixels).
 */
public class LineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0;
    private float width = 0;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setWidth(float width) {
        this.width = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (width <= 0) return;
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // The round caps stick out by half the width, so the line stops that far from the edges.
        final float y = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft() + width / 2, y, getWidth() - getPaddingRight() - width / 2, y, paint);
    }
}
