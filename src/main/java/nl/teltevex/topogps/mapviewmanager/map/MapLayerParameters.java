package nl.teltevex.topogps.mapviewmanager.map;

/**
 * A map's tiles: their size in pixels, the number of tile levels (level 0 the most detailed,
 * each next level half its scale), the size of the whole map in pixels of level 0, and the zoom
 * scales the map view allows.
 */
public class MapLayerParameters {

    public final int tileWidth;
    public final int tileHeight;
    public final int numberOfZoomLevels;
    public final double minimumZoomScale;
    public final double maximumZoomScale;
    private final int frameWidth;
    private final int frameHeight;

    public MapLayerParameters(int tileWidth, int tileHeight, int numberOfZoomLevels, int frameWidth, int frameHeight,
                              double minimumZoomScale, double maximumZoomScale) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.numberOfZoomLevels = numberOfZoomLevels;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.minimumZoomScale = minimumZoomScale;
        this.maximumZoomScale = maximumZoomScale;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
