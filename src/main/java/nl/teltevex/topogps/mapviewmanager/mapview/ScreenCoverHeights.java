package nl.teltevex.topogps.mapviewmanager.mapview;

/**
 * Pixels covered at each side of the screen by bars and panels over the map.
 */
public class ScreenCoverHeights {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ScreenCoverHeights(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
