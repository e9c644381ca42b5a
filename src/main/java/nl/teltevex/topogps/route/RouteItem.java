package nl.teltevex.topogps.route;

import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * One point of a route track: a WGS position (x = latitude, y = longitude) with what is known of
 * it. Heights are in metres and speed in m/s; NaN or a null time stamp where unknown.
 */
public class RouteItem {

    private final DBPoint   positionWGS;
    /** Height of the ground at the point, above sea level. */
    private double          elevation   = Double.NaN;
    /** Height measured by the GPS receiver. */
    private double          altitude    = Double.NaN;
    /** Speed measured by the GPS receiver; a negative value is not a valid measurement. */
    private double          speed       = Double.NaN;
    private Date            timeStamp   = null;

    /**
     * The position is copied, so later changes to the argument do not move the item.
     */
    public RouteItem(DBPoint positionWGS) {
        this.positionWGS = new DBPoint(positionWGS);
    }

    public DBPoint getPositionWGS() {
        return positionWGS;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
