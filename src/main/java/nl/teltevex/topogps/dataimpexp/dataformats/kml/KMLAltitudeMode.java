package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * How the altitude of KML coordinates is meant (kml:altitudeMode and gx:altitudeMode).
 */
public enum KMLAltitudeMode {
    CLAMP_TO_GROUND("clampToGround"),
    RELATIVE_TO_GROUND("relativeToGround"),
    ABSOLUTE("absolute"),
    CLAMP_TO_SEA_FLOOR("clampToSeaFloor"),
    RELATIVE_TO_SEA_FLOOR("relativeToSeaFloor");

    private final String rawValue;

    KMLAltitudeMode(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Null for an unknown value.
     */
    public static KMLAltitudeMode createWithRawValue(String rawValue) {
        for (KMLAltitudeMode mode : values()) {
            if (mode.rawValue.equals(rawValue)) {
                return mode;
            }
        }
        return null;
    }
}
