package nl.teltevex.topogps.waypoint;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.marker.Marker;
import nl.teltevex.topogps.marker.MarkerSource;

/**
 * Puts waypoints on a map view as markers.
 */
public class WaypointManager {

    private final MapView mapView;

    public WaypointManager(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Adds the waypoint as a marker at its position on the map; with updateMarkerVisibilities the
     * markers shown are worked out again at once.
     */
    public void addWaypoint(Waypoint waypoint, boolean updateMarkerVisibilities) {
        DBPoint xy = mapView.getCoordinate().xyFromWGS(waypoint.getPositionWGS());
        Marker marker = new Marker(new Marker.MarkerIdentifier(waypoint.getLID(), null, null),
                MarkerSource.WAYPOINT, xy, waypoint.getTitle());
        mapView.getMarkerManager().addMarker(marker, updateMarkerVisibilities);
    }
}
