package nl.teltevex.topogps.plot;

/**
 * A point in plot data coordinates: x on the horizontal axis, y on the vertical axis.
 */
public class PlotPoint {

    public final PlotNumber x;
    public final PlotNumber y;

    public PlotPoint(PlotNumber x, PlotNumber y) {
        this.x = x;
        this.y = y;
    }

    public PlotPoint(double x, double y) {
        this(new PlotNumber(x, null), new PlotNumber(y, null));
    }
}
