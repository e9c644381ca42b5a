package nl.teltevex.topogps.mapviewmanager.map;

/**
 * The tile levels minimumLevel to maximumLevel whose scale is divided by scaleFactor.
 */
public class TileLevelScaleFactor {

    public final int minimumLevel;
    public final int maximumLevel;
    public final double scaleFactor;

    public TileLevelScaleFactor(int minimumLevel, int maximumLevel, double scaleFactor) {
        this.minimumLevel = minimumLevel;
        this.maximumLevel = maximumLevel;
        this.scaleFactor = scaleFactor;
    }
}
