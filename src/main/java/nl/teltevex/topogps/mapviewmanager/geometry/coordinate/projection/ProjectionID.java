package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection;

/**
 * The projections (spatial reference systems) of the maps and grids. The raw value is the EPSG
 * code; the degree-minutes variants of WGS84 have none of their own and append a digit to 4326.
 */
public enum ProjectionID {
    WGS84(4326),
    WGS84_DEGREE_MINUTES(43261),
    WGS84_DEGREE_MINUTES_SECONDS(43262),
    WEBMERCATOR(3857),
    RD(28992),
    NZTM2000(2193);

    private final int rawValue;

    ProjectionID(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * Null for a raw value that belongs to no projection.
     */
    public static ProjectionID withRawValue(int rawValue) {
        for (ProjectionID projectionID : values()) {
            if (projectionID.rawValue == rawValue) return projectionID;
        }
        return null;
    }
}
