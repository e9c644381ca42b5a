package nl.teltevex.topogps.plot;

/**
 * A value on a plot axis, with an optional label to show for it (null: the value is formatted).
 */
public class PlotNumber {

    public final double value;
    public final String label;

    public PlotNumber(double value, String label) {
        this.value = value;
        this.label = label;
    }
}
