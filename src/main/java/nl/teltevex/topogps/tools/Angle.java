package nl.teltevex.topogps.tools;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

public class Angle {

    public static double mapTo0to360(double degrees) {
        double d = degrees % 360;
        return d < 0 ? d + 360 : d;
    }

    /**
     * The smallest difference between two headings in degrees, 0 to 180.
     */
    public static double degreesDistance(double a, double b) {
        double d = mapTo0to360(a - b);
        return d > 180 ? 360 - d : d;
    }

    /**
     * The angle in radians, clockwise, from north (up on the screen, -y) to the segment from p to q.
     */
    public static double euclideanBetweenNorthAndLineSegment(DBPoint p, DBPoint q) {
        return Math.atan2(q.x - p.x, -(q.y - p.y));
    }
}
