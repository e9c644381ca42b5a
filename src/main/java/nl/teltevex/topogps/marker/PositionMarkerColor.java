package nl.teltevex.topogps.marker;

/**
 * Colour of the position marker on the map.
 */
public enum PositionMarkerColor {
    BLUE(0xFF1E88E5);

    private final int color;

    PositionMarkerColor(int color) {
        this.color = color;
    }

    /**
     * The colour as an ARGB int.
     */
    public int getColor() {
        return color;
    }
}
