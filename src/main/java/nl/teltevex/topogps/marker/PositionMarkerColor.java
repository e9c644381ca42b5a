package nl.teltevex.topogps.marker;

import de.rdzl.topo.gps.R;

/**
 * Colour of the position marker on the map.
 */
public enum PositionMarkerColor {
    BLUE(0xFF1E88E5),
    RED(0xFFE53935),
    GREEN(0xFF43A047),
    ORANGE(0xFFFB8C00),
    PURPLE(0xFF8E24AA);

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

    /**
     * The colour's name, for the position marker picker.
     */
    public int getLabelResourceID() {
        switch (this) {
            case RED: return R.string.color_red;
            case GREEN: return R.string.color_green;
            case ORANGE: return R.string.color_orange;
            case PURPLE: return R.string.color_purple;
            default: return R.string.color_blue;
        }
    }
}
