package nl.teltevex.topogps.marker;

/**
 * What put a marker on the map.
 */
public enum MarkerSource {
    WAYPOINT
}
