package nl.teltevex.topogps.marker;

/**
 * Whether added markers go on top of or below the markers already present.
 */
public enum MarkerStackPosition {
    TOP,
    BOTTOM
}
