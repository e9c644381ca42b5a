package nl.teltevex.topogps.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the axes of a plot window: guidance lines and tick marks, the borders, the tick labels
 * (left of and below the plot) and the units (the vertical one above the plot, the horizontal one
 * at the right end of the label row). The canvas origin must be the top-left of the plot area;
 * the margins around it are sized with the suggested... methods.
 */
public class PlotAxesDrawer {

    /** Height of a row of label text, as a multiple of the font size. */
    private static final float LINE_HEIGHT = 1.25f;
    /** Distance from a text's vertical centre down to its baseline, as a multiple of the font size. */
    private static final float CENTER_TO_BASELINE = 0.35f;

    /**
     * Room for the widest vertical label. The labels lie between the bounds' min and max; a
     * halved step can give them one decimal place more.
     */
    public static int suggestedLeftMargin(PlotBounds windowBounds, PlotAxesStyle style) {
        final PlotAxesStyle.AxisStyle s = style.yAxisStyle;
        final Paint paint = createTextPaint(s);
        final Bounds y = windowBounds.getY();
        final double halfStep = Math.pow(10d, Math.floor(Math.log10(y.getWidth()))) / 2d;
        float width = 0;
        for (double d : new double[]{y.min, y.max, y.min + halfStep}) {
            width = Math.max(width, paint.measureText(PlotTickMaker.format(d, PlotValueType.NUMBER)));
        }
        return (int) Math.ceil(width + s.labelAxisMargin + s.tickLength + s.axisWidth / 2);
    }

    /**
     * Room for one row of horizontal labels.
     */
    public static int suggestedBottomMargin(PlotAxesStyle style) {
        final PlotAxesStyle.AxisStyle s = style.xAxisStyle;
        return (int) Math.ceil(s.fontSize * LINE_HEIGHT + s.labelAxisMargin + s.tickLength + s.axisWidth / 2);
    }

    /**
     * Room for the vertical unit, which also holds the upper half of the top label.
     */
    public static int suggestedTopMargin(PlotBounds windowBounds, PlotAxesStyle style) {
        final PlotAxesStyle.AxisStyle s = style.yAxisStyle;
        return (int) Math.ceil(s.fontSize * LINE_HEIGHT + s.axisWidth / 2);
    }

    public void drawAxes(Canvas canvas, PlotWindow window, PlotAxesStyle style) {
        final float width = window.getCanvasSize().width;
        final float height = window.getCanvasSize().height;
        final PlotAxesStyle.AxisStyle xs = style.xAxisStyle;
        final PlotAxesStyle.AxisStyle ys = style.yAxisStyle;
        final PlotTicks xTicks = PlotTickMaker.createHorizontalTicks(window, xs.minimalAverageTickDistance, xs.tickType);
        final PlotTicks yTicks = PlotTickMaker.createVerticalTicks(window, ys.minimalAverageTickDistance);

        // Guidance lines and tick marks lie below the borders.
        final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        if (yTicks != null) {
            line.setColor(ys.tickColor);
            line.setStrokeWidth(ys.tickWidth);
            for (PlotTick tick : yTicks.getTicks()) {
                if (ys.showGuidanceLine) canvas.drawLine(0, tick.position, width, tick.position, line);
                if (ys.tickLength > 0) canvas.drawLine(-ys.tickLength, tick.position, 0, tick.position, line);
            }
        }
        if (xTicks != null) {
            line.setColor(xs.tickColor);
            line.setStrokeWidth(xs.tickWidth);
            for (PlotTick tick : xTicks.getTicks()) {
                if (xs.showGuidanceLine) canvas.drawLine(tick.position, 0, tick.position, height, line);
                if (xs.tickLength > 0) canvas.drawLine(tick.position, height, tick.position, height + xs.tickLength, line);
            }
        }

        // Borders
        line.setColor(xs.borderColor);
        line.setStrokeWidth(xs.axisWidth);
        canvas.drawLine(0, height, width, height, line);
        if (xs.showOppositeBorder) canvas.drawLine(0, 0, width, 0, line);
        line.setColor(ys.borderColor);
        line.setStrokeWidth(ys.axisWidth);
        canvas.drawLine(0, 0, 0, height, line);
        if (ys.showOppositeBorder) canvas.drawLine(width, 0, width, height, line);

        drawVerticalLabels(canvas, yTicks, ys, style.overDrawProtectorMargin);
        drawHorizontalLabels(canvas, xTicks, xs, style.overDrawProtectorMargin, width, height);
    }

    /**
     * Labels right-aligned left of the axis, from the bottom up; a label that would come within
     * the margin of the one below it is left out.
     */
    private void drawVerticalLabels(Canvas canvas, PlotTicks ticks, PlotAxesStyle.AxisStyle s, float margin) {
        final Paint paint = createTextPaint(s);
        if (s.unit != null) {
            // The baseline leaves room for descenders above the border.
            canvas.drawText(s.unit, 0, -(s.axisWidth / 2 + s.fontSize * (LINE_HEIGHT - 1)), paint);
        }
        if (ticks == null) {
            return;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        final float x = -(s.axisWidth / 2 + s.tickLength + s.labelAxisMargin);
        float lastTop = Float.POSITIVE_INFINITY;
        for (PlotTick tick : ticks.getTicks()) {
            if (tick.position + s.fontSize / 2 + margin <= lastTop) {
                canvas.drawText(tick.label, x, tick.position + s.fontSize * CENTER_TO_BASELINE, paint);
                lastTop = tick.position - s.fontSize / 2;
            }
        }
    }

    /**
     * Labels centred below their ticks, from left to right; a label that would come within the
     * margin of the one before it or of the unit is left out.
     */
    private void drawHorizontalLabels(Canvas canvas, PlotTicks ticks, PlotAxesStyle.AxisStyle s, float margin,
                                      float width, float height) {
        final Paint paint = createTextPaint(s);
        final float baseline = height + s.axisWidth / 2 + s.tickLength + s.labelAxisMargin + s.fontSize;
        float unitStart = Float.POSITIVE_INFINITY;
        if (s.unit != null) {
            unitStart = width - paint.measureText(s.unit);
            canvas.drawText(s.unit, unitStart, baseline, paint);
        }
        if (ticks == null) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float lastEnd = Float.NEGATIVE_INFINITY;
        for (PlotTick tick : ticks.getTicks()) {
            final float halfWidth = paint.measureText(tick.label) / 2;
            if (tick.position - halfWidth >= lastEnd + margin && tick.position + halfWidth + margin <= unitStart) {
                canvas.drawText(tick.label, tick.position, baseline, paint);
                lastEnd = tick.position + halfWidth;
            }
        }
    }

    private static Paint createTextPaint(PlotAxesStyle.AxisStyle s) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(s.fontSize);
        paint.setColor(s.textColor);
        return paint;
    }
}
