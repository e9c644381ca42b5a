package nl.teltevex.topogps.plot;

/**
 * A closed range from min to max.
 */
public class Bounds {

    public final double min;
    public final double max;

    public Bounds(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getWidth() {
        return max - min;
    }
}
