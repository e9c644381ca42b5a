package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint3D;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * A LineString, or the LinearRing of a polygon.
 */
public class KMLLineString {

    public final FList<WGSPoint3D> points = new FList<>();
}
