package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * What a placemark's route was made of.
 */
public enum KMLRouteTracksMode {
    /** gx:Track tracks. */
    TRACKS,
    /** Line strings and polygon rings. */
    LINESTRINGS
}
