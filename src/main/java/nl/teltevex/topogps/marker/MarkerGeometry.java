package nl.teltevex.topogps.marker;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * Position (xy) and icon size (points) of a marker, with its stacking order.
 */
public class MarkerGeometry {

    public final DBPoint xy;
    public final double width;
    public final double height;
    public final int order;

    public MarkerGeometry(DBPoint xy, double width, double height, int order) {
        this.xy = xy;
        this.width = width;
        this.height = height;
        this.order = order;
    }

    /**
     * @return the scale (points per xy unit) from which the two icons no longer overlap
     */
    public double separationScale(MarkerGeometry other) {
        double dx = Math.abs(xy.x - other.xy.x);
        double dy = Math.abs(xy.y - other.xy.y);
        // Dividing by a zero distance gives infinity: that pair never separates in that direction.
        double scaleX = (width + other.width) / 2 / dx;
        double scaleY = (height + other.height) / 2 / dy;
        return Math.min(scaleX, scaleY);
    }
}
