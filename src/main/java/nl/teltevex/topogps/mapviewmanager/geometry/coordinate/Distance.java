/*
 * Distance helpers: the great-circle length in kilometres between latitude/longitude points, and
 * plane distances between two points or from a point to a segment.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.tools.FPair;

public class Distance {

    /** Mean earth radius in km. */
    public static final double EARTH_RADIUS_KM = 6371.0088;

    /**
     * Great-circle (haversine) distance in km between two WGS points (x latitude, y longitude).
     */
    public static double wgs(DBPoint a, DBPoint b) {
        double lat1 = Math.toRadians(a.x);
        double lat2 = Math.toRadians(b.x);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.y - a.y);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Rounding can push sqrt(h) just above 1 for nearly opposite points, and asin would then
        // return NaN, so the value is capped at 1.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static double euclideanSquared(DBPoint a, DBPoint b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        return dx * dx + dy * dy;
    }

    public static double euclidean(DBPoint a, DBPoint b) {
        return Math.sqrt(euclideanSquared(a, b));
    }

    /**
     * Squared distance from p to the line segment between segment.first and segment.second.
     */
    public static double euclideanSquared(DBPoint p, FPair<DBPoint, DBPoint> segment) {
        DBPoint a = segment.first;
        DBPoint b = segment.second;
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        // t is where p projects onto the line, as a fraction of the segment. A zero-length segment
        // uses t 0, so the distance is measured to its single point.
        double t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        // Outside the segment the nearest endpoint is used. For a=(0,0), b=(2,0), p=(3,1): t is
        // 1.5, clamped to 1, the nearest point is (2,0) and the squared distance is 2.
        t = Math.max(0, Math.min(1, t));
        return euclideanSquared(p, new DBPoint(a.x + t * dx, a.y + t * dy));
    }
}
