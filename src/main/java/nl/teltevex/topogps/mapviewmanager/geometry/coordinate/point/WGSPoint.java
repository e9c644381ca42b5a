package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point;

public class WGSPoint {

    /**
     * A WGS point (x latitude, y longitude) that is not null and lies on the earth.
     */
    public static boolean isValid(DBPoint wgs) {
        return wgs != null && !Double.isNaN(wgs.x) && !Double.isNaN(wgs.y)
                && Math.abs(wgs.x) <= 90 && Math.abs(wgs.y) <= 180;
    }
}
