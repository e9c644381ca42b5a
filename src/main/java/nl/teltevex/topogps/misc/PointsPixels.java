package nl.teltevex.topogps.misc;

/**
 * Converts points (density independent) to pixels with a pixel density.
 */
public class PointsPixels {

    private final float density;

    public PointsPixels(float density) {
        this.density = density;
    }

    public int pixels(float points) {
        return Math.round(points * density);
    }

    public float pixelsF(float points) {
        return points * density;
    }
}
