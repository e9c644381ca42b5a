package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * A rectangle of doubles; in xy coordinates top is the smaller y.
 */
public class DBRect {

    public double left;
    public double top;
    public double right;
    public double bottom;

    public DBRect() {
    }

    public DBRect(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static DBRect rectWithCenter(DBPoint center, double width, double height) {
        return new DBRect(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2);
    }

    public DBPoint getTopLeft() {
        return new DBPoint(left, top);
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return bottom - top;
    }

    public DBPoint getCenter() {
        return new DBPoint((left + right) / 2, (top + bottom) / 2);
    }

    public boolean containsPoint(DBPoint p) {
        return p.x >= left && p.x <= right && p.y >= top && p.y <= bottom;
    }

    /**
     * Whether a side is NaN.
     */
    public boolean isNan() {
        return Double.isNaN(left) || Double.isNaN(top) || Double.isNaN(right) || Double.isNaN(bottom);
    }

    /**
     * A copy moved inwards by margin on every side; a negative margin widens it.
     */
    public DBRect cropWithMargin(double margin) {
        return new DBRect(left + margin, top + margin, right - margin, bottom - margin);
    }
}
