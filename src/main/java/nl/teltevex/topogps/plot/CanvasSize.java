package nl.teltevex.topogps.plot;

/**
 * Size in pixels of the area that a plot window maps onto.
 */
public class CanvasSize {

    public final float width;
    public final float height;

    public CanvasSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
