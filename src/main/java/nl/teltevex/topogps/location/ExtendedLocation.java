package nl.teltevex.topogps.location;

import android.location.Location;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * A location fix from Android's LocationManager with its WGS position as a DBPoint (x latitude,
 * y longitude).
 */
public class ExtendedLocation {

    private final Location location;
    private final DBPoint positionWGS;

    public ExtendedLocation(Location location) {
        this.location = location;
        this.positionWGS = new DBPoint(location.getLatitude(), location.getLongitude());
    }

    public Location getLocation() {
        return location;
    }

    public DBPoint getPositionWGS() {
        return positionWGS;
    }
}
