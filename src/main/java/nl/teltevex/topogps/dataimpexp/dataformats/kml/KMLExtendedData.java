/*
 * Holds the Data elements of one KML ExtendedData, keyed by each element's name.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import nl.teltevex.topogps.tools.functional.FMap;

public class KMLExtendedData {

    /**
     * By name.
     */
    public final FMap<String, KMLExtendedDataElement> elements = new FMap<>();
}
