package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point;

import nl.teltevex.topogps.route.RouteItem;

/**
 * A WGS position with an altitude in metres (NaN where unknown).
 */
public class WGSPoint3D {

    public final double latitude;
    public final double longitude;
    public final double altitude;

    public WGSPoint3D(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public DBPoint getWGS() {
        return new DBPoint(latitude, longitude);
    }

    public boolean isValid() {
        return WGSPoint.isValid(getWGS());
    }

    /**
     * A route point at this position with this altitude.
     */
    public RouteItem getRouteItem() {
        RouteItem routeItem = new RouteItem(getWGS());
        routeItem.setAltitude(altitude);
        return routeItem;
    }
}
