/*
 * A placemark's point with its altitude mode; makeWaypoints turns each one into a waypoint from
 * its WGS coordinate.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint3D;

public class KMLPoint {

    public final WGSPoint3D point;
    public final KMLAltitudeMode altitudeMode;

    public KMLPoint(WGSPoint3D point, KMLAltitudeMode altitudeMode) {
        this.point = point;
        this.altitudeMode = altitudeMode;
    }
}
