package nl.teltevex.topogps.plot;

/**
 * The horizontal and vertical range of plot data or of a plot window.
 */
public class PlotBounds {

    private final Bounds x;
    private final Bounds y;

    public PlotBounds(Bounds x, Bounds y) {
        this.x = x;
        this.y = y;
    }

    public Bounds getX() {
        return x;
    }

    public Bounds getY() {
        return y;
    }
}
