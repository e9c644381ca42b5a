/*
 * Custom Android view that draws one data series as a filled curve inside axes. setPlotData stores
 * the data, caches its bounds, picks time or number ticks for the x axis and requests a redraw.
 * draw passes the view size to drawInCanvas, which widens the data bounds into window bounds,
 * reserves margins for labels, and has the data draw its curve before the axes. One axes style
 * object is built in the constructor and updated in place by both steps. Each colour comes from
 * the dark or the light theme resource, depending on a constructor flag.
 */
package nl.teltevex.topogps.plot;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.PointsPixels;
import nl.teltevex.topogps.tools.ResourcesTools;

public class Plot extends View {

    private PlotData                    plotData;
    /**
     * Bounds of the current data, or null when no data is set; drawInCanvas draws nothing while it
     * is null.
     */
    private PlotBounds                  dataBounds = null;
    private final PlotAxesStyle         axesStyle;
    private final PointsPixels          pointsPixels;
    /**
     * Converts font sizes; the XML constructor backs it with scaledDensity so text follows the
     * user's font scale, while the other constructor uses the same factor for both converters.
     */
    private final PointsPixels          scaledPointPixels;
    private final boolean               forceUseLightModeColors;

    public Plot(Context context, float factorPixelsToPoints /* density */, boolean forceUseLightModeColors) {
        super(context);
        this.forceUseLightModeColors = forceUseLightModeColors;
        pointsPixels = new PointsPixels(factorPixelsToPoints);
        scaledPointPixels = new PointsPixels(factorPixelsToPoints);
        // Must come last: getAxesStyle reads forceUseLightModeColors and both converters, which
        // are only set by the lines above.
        axesStyle = getAxesStyle();
    }

    public Plot(Context context, AttributeSet attrs) {
        super(context, attrs);
        forceUseLightModeColors = false;
        pointsPixels = new PointsPixels(context.getResources().getDisplayMetrics().density);
        scaledPointPixels = new PointsPixels(context.getResources().getDisplayMetrics().scaledDensity);
        axesStyle = getAxesStyle();
    }

    /**
     * Passing null clears the plot; otherwise the bounds and the x tick type are taken from the
     * data before invalidate schedules the redraw.
     */
    public void setPlotData(PlotData plotData) {
        this.plotData = plotData;
        if (plotData == null) {
            dataBounds = null;
        } else {
            dataBounds = plotData.getBounds();
            if (plotData.getDataType().horizontalData == PlotHorizontalData.TIME)
                axesStyle.xAxisStyle.tickType = PlotValueType.TIME;
            else
                axesStyle.xAxisStyle.tickType = PlotValueType.NUMBER;
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawInCanvas(canvas, getWidth(), getHeight());
    }

    public void drawInCanvas(Canvas canvas, float width, float height) {
        if (plotData == null)
            return;

        if (dataBounds == null)
            return;

        PlotBounds windowBounds = getWindowBounds(plotData.getDataType(), dataBounds);
        axesStyle.xAxisStyle.unit = plotData.getXAxisUnit();
        axesStyle.yAxisStyle.unit = plotData.getYAxisUnit();
        // save and restore undo the margin translation, so later drawing on the same canvas is not
        // offset.
        canvas.save();
        try {
            int leftMargin = PlotAxesDrawer.suggestedLeftMargin(windowBounds, axesStyle);
            int rightMargin = pointsPixels.pixels(2);
            int bottomMargin = PlotAxesDrawer.suggestedBottomMargin(axesStyle);
            int topMargin = PlotAxesDrawer.suggestedTopMargin(windowBounds, axesStyle);
            // The plot area is the given size minus all four margins; the curve and the axes share
            // this window, so they line up.
            CanvasSize canvasSize = new CanvasSize(width - leftMargin - rightMargin, height - topMargin - bottomMargin);
            PlotWindow w = new PlotWindow(windowBounds, canvasSize);
            canvas.translate(leftMargin, topMargin);
            plotData.draw(canvas, w, getStyle(plotData.getDataType()));
            new PlotAxesDrawer().drawAxes(canvas, w, axesStyle);
        } catch (IllegalArgumentException e) {
            // quietly ignore
        }
        // Still reached after the catch above, because that catch block ends normally.
        canvas.restore();
    }

    /**
     * Dark-theme resources are used unless the constructor forced light mode; for example, forced
     * light mode turns R.color.plotBorder into R.color.plotBorder_light.
     */
    private int getColor(int colorResIDforDarkTheme, int colorResIDforLightTheme) {
        int colorResID;
        if (forceUseLightModeColors) {
            colorResID = colorResIDforLightTheme;
        } else {
            colorResID = colorResIDforDarkTheme;
        }
        return ResourcesTools.getColor(getResources(), colorResID);
    }

    private PlotAxesStyle getAxesStyle() {
        PlotAxesStyle axesStyle = new PlotAxesStyle();
        // Line widths and distances go through pointsPixels to scale with density, while font
        // sizes use scaledPointPixels.
        axesStyle.overDrawProtectorMargin = this.pointsPixels.pixelsF(5);
        axesStyle.xAxisStyle.showOppositeBorder = true;
        axesStyle.xAxisStyle.showGuidanceLine = true;
        axesStyle.xAxisStyle.textColor = getColor(R.color.description, R.color.description_light);
        axesStyle.xAxisStyle.borderColor = getColor(R.color.plotBorder, R.color.plotBorder_light);
        axesStyle.xAxisStyle.tickColor = getColor(R.color.plotTick, R.color.plotTick_light);
        axesStyle.xAxisStyle.tickWidth = this.pointsPixels.pixelsF(0.5f);
        axesStyle.xAxisStyle.tickLength = 0;
        axesStyle.xAxisStyle.axisWidth = this.pointsPixels.pixelsF(1);
        axesStyle.xAxisStyle.fontSize = this.scaledPointPixels.pixelsF(15);
        axesStyle.xAxisStyle.labelAxisMargin = this.pointsPixels.pixelsF(2);
        axesStyle.xAxisStyle.minimalAverageTickDistance = this.pointsPixels.pixels(20);
        axesStyle.yAxisStyle.showOppositeBorder = true;
        axesStyle.yAxisStyle.showGuidanceLine = true;
        axesStyle.yAxisStyle.textColor = getColor(R.color.description, R.color.description_light);
        axesStyle.yAxisStyle.borderColor = getColor(R.color.plotBorder, R.color.plotBorder_light);
        axesStyle.yAxisStyle.tickColor = getColor(R.color.plotTick, R.color.plotTick_light);
        axesStyle.yAxisStyle.tickWidth = this.pointsPixels.pixelsF(0.5f);
        axesStyle.yAxisStyle.tickLength = 0;
        axesStyle.yAxisStyle.axisWidth = this.pointsPixels.pixelsF(1);
        axesStyle.yAxisStyle.fontSize = this.scaledPointPixels.pixelsF(15);
        axesStyle.yAxisStyle.labelAxisMargin = this.pointsPixels.pixelsF(5);
        axesStyle.yAxisStyle.minimalAverageTickDistance = this.pointsPixels.pixelsF(20);
        return axesStyle;
    }

    private PlotCurveStyle getStyle(PlotDataType type) {
        PlotCurveStyle style = new PlotCurveStyle();
        style.stroke = true;
        style.drawBackground = true;
        style.lineWidth = this.pointsPixels.pixelsF(2);

        // Vertical data types not listed here leave the stroke and background colours as
        // PlotCurveStyle sets them.
        switch (type.verticalData) {
            case MEASURED_SPEED:
            case COMPUTED_SPEED:
                style.strokeColor = getColor(R.color.plotSpeedStroke, R.color.plotSpeedStroke_light);
                style.backgroundColor = getColor(R.color.plotSpeedBackground, R.color.plotSpeedBackground_light);
                break;
            case ELEVATION:
            case ALTITUDE:
                style.strokeColor = getColor(R.color.plotHeightProfileStroke, R.color.plotHeightProfileStroke_light);
                style.backgroundColor = getColor(R.color.plotHeightProfileBackground, R.color.plotHeightProfileBackground_light);
                break;
            case DISTANCE:
                style.strokeColor = getColor(R.color.plotDistanceProfileStroke, R.color.plotDistanceProfileStroke_light);
                style.backgroundColor = getColor(R.color.plotDistanceProfileBackground, R.color.plotDistanceProfileBackground_light);
                break;
        }
        return style;
    }

    private PlotBounds getWindowBounds(PlotDataType type, PlotBounds dataBounds) {
        // By default both axes start at zero, and the y maximum is rounded up to a whole number,
        // so a top value of 41.3 gives 0 to 42.
        Bounds x = new Bounds(0, dataBounds.getX().max);
        Bounds y = new Bounds(0, Math.ceil(dataBounds.getY().max));

        // special case: Plot with min value != 0
        if (type.verticalData == PlotVerticalData.ELEVATION || type.verticalData == PlotVerticalData.ALTITUDE) {
            // Height plots instead snap both ends outward to a multiple of a power of ten taken
            // from the range, at least 10: heights 123 to 587 give range 464, scale 100 and a
            // window of 100 to 600. A flat profile has range 0, log10 gives negative infinity and
            // the power gives 0, so the scale falls back to 10 and a height of 55 shows as 50 to
            // 60.
            double displayRange = dataBounds.getY().getWidth();
            double floor_log10 = Math.floor(Math.log10(displayRange));
            double scale = Math.max(Math.pow(10, floor_log10), 10);
            double min = Math.floor(dataBounds.getY().min / scale) * scale;
            double max = Math.ceil(dataBounds.getY().max / scale) * scale;
            y = new Bounds(min, max);
        }

        if (type.horizontalData == PlotHorizontalData.TIME) {
            // Time plots start the x axis at the first time value instead of at zero.
            x = new Bounds(dataBounds.getX().min, dataBounds.getX().max);
        }
        return new PlotBounds(x, y);
    }


}
