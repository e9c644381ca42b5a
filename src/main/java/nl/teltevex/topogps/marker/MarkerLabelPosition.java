package nl.teltevex.topogps.marker;

/**
 * Where a label is placed relative to its marker icon.
 */
public enum MarkerLabelPosition {
    RIGHT_OF_ICON,
    LEFT_OF_ICON,
    BELOW_ICON,
    ABOVE_ICON,
    CENTER
}
