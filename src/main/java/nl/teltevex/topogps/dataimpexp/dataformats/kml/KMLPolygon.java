/*
 * A polygon as one outer ring plus any interior rings, each a line string.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import nl.teltevex.topogps.tools.functional.FList;

public class KMLPolygon {

    public final KMLLineString outerRing;
    public final FList<KMLLineString> interiorRings = new FList<>();

    public KMLPolygon(KMLLineString outerRing) {
        this.outerRing = outerRing;
    }
}
