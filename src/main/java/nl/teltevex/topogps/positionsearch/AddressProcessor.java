package nl.teltevex.topogps.positionsearch;

import android.location.Address;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Turns a Geocoder address into a waypoint.
 */
public class AddressProcessor {

    /**
     * A waypoint at the address, titled with its street and house number and its place, for
     * example "Dorpsstraat 12, Ede"; or with its first address line when it has neither. Returns
     * null when the address gives no title.
     */
    public static Waypoint getWaypoint(Address address) {
        String street = address.getThoroughfare();
        if (street != null && address.getSubThoroughfare() != null) {
            street = street + " " + address.getSubThoroughfare();
        }
        String place = address.getLocality();

        String title;
        if (street != null && place != null) {
            title = street + ", " + place;
        } else if (street != null) {
            title = street;
        } else if (place != null) {
            title = place;
        } else {
            title = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        }
        if (title == null || title.isEmpty()) return null;

        // Address throws on a latitude or longitude it does not have.
        DBPoint wgs = new DBPoint(
                address.hasLatitude() ? address.getLatitude() : Double.NaN,
                address.hasLongitude() ? address.getLongitude() : Double.NaN);
        Waypoint waypoint = new Waypoint(wgs);
        waypoint.setTitle(title);
        return waypoint;
    }
}
