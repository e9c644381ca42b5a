package nl.teltevex.topogps.mapviewmanager;

/**
 * Told when the position manager turns auto-centre on location or auto-rotate to direction on or
 * off, e.g. to update the buttons that show these states.
 */
public interface MapViewPositionManagerAutoCenterAndRotateListener {
    void mapViewManagerDidSetAutoCenterOnLocation(boolean autoCenterOnLocation);

    void mapViewManagerDidSetAutoRotateToDirection(boolean autoRotateToDirection);
}
