/*
 * Holds a plot's points in one list and draws them as a line, with an optional filled area under
 * it, on a canvas. Points are joined in list order.
 */
package nl.teltevex.topogps.plot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * A line through points in order of their x values.
 */
public class PlotCurve {

    /**
     * The list is owned by the curve, and callers fill it through getPoints.
     */
    private final FList<PlotPoint> points;

    public PlotCurve(int capacity) {
        points = new FList<>(capacity);
    }

    public FList<PlotPoint> getPoints() {
        return points;
    }

    /**
     * Null when the curve has no points.
     */
    public PlotBounds getBounds() {
        // With no points there is no range to report.
        if (points.isEmpty()) {
            return null;
        }
        // The infinite starting values let the first point set all four extremes.
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (PlotPoint p : points) {
            minX = Math.min(minX, p.x.value);
            maxX = Math.max(maxX, p.x.value);
            minY = Math.min(minY, p.y.value);
            maxY = Math.max(maxY, p.y.value);
        }
        // A single point gives zero-width ranges, with min equal to max.
        return new PlotBounds(new Bounds(minX, maxX), new Bounds(minY, maxY));
    }

    /**
     * Draws inside the window's canvas area; what lies outside the window is clipped.
     */
    public void draw(Canvas canvas, PlotWindow window, PlotCurveStyle style) {
        if (points.isEmpty()) {
            return;
        }
        final float width = window.getCanvasSize().width;
        final float height = window.getCanvasSize().height;

        Path line = new Path();
        // window.xy gives a point's canvas position.
        PointF first = window.xy(points.getFirst());
        PointF last = first;
        line.moveTo(first.x, first.y);
        // The loop includes the first point again, so after it, last holds the position of the
        // final point.
        for (PlotPoint point : points) {
            last = window.xy(point);
            line.lineTo(last.x, last.y);
        }

        // Save and restore keep the clip from affecting anything the caller draws later.
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (style.drawBackground) {
            // The area between the line and the bottom of the window.
            Path area = new Path(line);
            // The area runs from the line down to the bottom edge at the last x, then back along
            // the bottom to the first x, before it closes.
            area.lineTo(last.x, height);
            area.lineTo(first.x, height);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.backgroundColor);
            canvas.drawPath(area, paint);
        }
        // The stroke is drawn after the fill, so the line stays visible on top of the area.
        if (style.stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(style.lineWidth);
            paint.setColor(style.strokeColor);
            canvas.drawPath(line, paint);
        }
        canvas.restore();
    }
}
