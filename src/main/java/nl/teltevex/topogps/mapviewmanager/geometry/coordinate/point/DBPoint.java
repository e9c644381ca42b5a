/*
 * A mutable pair of doubles used for map pixels, projected coordinates and WGS points, with
 * rounding to integer screen points and value equality.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point;

import android.graphics.Point;

import java.util.Locale;

/**
 * A point of doubles. For a WGS point x is the latitude and y the longitude.
 */
public class DBPoint {

    /**
     * The fields are public and mutable, so a point used as a hash key must not be changed
     * afterwards.
     */
    public double x;
    public double y;

    public DBPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public DBPoint(DBPoint p) {
        this(p.x, p.y);
    }

    public int rx() {
        // Math.round rounds halves up: 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(x);
    }

    public int ry() {
        return (int) Math.round(y);
    }

    public DBPoint scale(double factor) {
        return new DBPoint(x * factor, y * factor);
    }

    public Point pointValue() {
        return new Point(rx(), ry());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DBPoint)) return false;
        DBPoint p = (DBPoint) o;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
        // Double.hashCode below.
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "(%f, %f)", x, y);
    }
}
