package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * A projection between WGS84 points (x latitude, y longitude) and its own coordinates. Unless
 * the coordinate order is interchanged, x is the easting and y the northing (growing northward).
 */
public abstract class ProjectionBase {

    private final ProjectionID projectionID;
    private final double minX, maxX, minY, maxY;

    protected ProjectionBase(ProjectionID projectionID, double minX, double maxX, double minY, double maxY) {
        this.projectionID = projectionID;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public ProjectionID getProjectionID() {
        return projectionID;
    }

    public abstract DBPoint toWGS84(DBPoint p);

    public abstract DBPoint fromWGS84(DBPoint wgs);

    /**
     * Whether the WGS84 point lies in the area where this projection is defined.
     */
    public abstract boolean isProjectableWGS84(DBPoint wgs);

    /**
     * True when x is the northing and y the easting, as for WGS84 (x latitude, y longitude).
     */
    public boolean isInterChangedCoordinateOrder() {
        return false;
    }

    /** The bounds of the projection's coordinates. */
    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /**
     * The grid of the given type (Grid.TYPE_DEFAULT) that this projection offers; null when none.
     */
    public Grid getGrid(int type) {
        return null;
    }
}
