package nl.teltevex.topogps.plot;

import android.graphics.Canvas;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * The curves of one plot, their data type and the units of its axes.
 */
public class PlotData {

    private final PlotDataType      dataType;
    private final FList<PlotCurve>  curves      = new FList<>();
    private String                  xAxisUnit   = null;
    private String                  yAxisUnit   = null;

    public PlotData(PlotDataType dataType) {
        this.dataType = dataType;
    }

    public PlotDataType getDataType() {
        return dataType;
    }

    public FList<PlotCurve> getCurves() {
        return curves;
    }

    public String getXAxisUnit() {
        return xAxisUnit;
    }

    public void setXAxisUnit(String xAxisUnit) {
        this.xAxisUnit = xAxisUnit;
    }

    public String getYAxisUnit() {
        return yAxisUnit;
    }

    public void setYAxisUnit(String yAxisUnit) {
        this.yAxisUnit = yAxisUnit;
    }

    /**
     * The bounds around the points of all curves; null when there are no points.
     */
    public PlotBounds getBounds() {
        PlotBounds bounds = null;
        for (PlotCurve curve : curves) {
            PlotBounds b = curve.getBounds();
            if (b == null) {
                continue;
            }
            if (bounds == null) {
                bounds = b;
            } else {
                bounds = new PlotBounds(
                        new Bounds(Math.min(bounds.getX().min, b.getX().min), Math.max(bounds.getX().max, b.getX().max)),
                        new Bounds(Math.min(bounds.getY().min, b.getY().min), Math.max(bounds.getY().max, b.getY().max)));
            }
        }
        return bounds;
    }

    /**
     * Whether there is something to show: points spread over a horizontal range.
     */
    public boolean isPresentable() {
        PlotBounds bounds = getBounds();
        return bounds != null && bounds.getX().getWidth() > 0;
    }

    public void draw(Canvas canvas, PlotWindow window, PlotCurveStyle style) {
        for (PlotCurve curve : curves) {
            curve.draw(canvas, window, style);
        }
    }
}
