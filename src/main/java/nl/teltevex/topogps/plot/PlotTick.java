package nl.teltevex.topogps.plot;

/**
 * A tick on an axis: its position in pixels along the axis and its label.
 */
public class PlotTick {

    public final float position;
    public final String label;

    public PlotTick(float position, String label) {
        this.position = position;
        this.label = label;
    }
}
