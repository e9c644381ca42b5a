/*
 * Treats WGS84 decimal degrees as a projection whose coordinates are the WGS points themselves, so
 * both conversions just return a new point built from the argument. The degree-minute subclasses
 * reuse its coordinates, bounds and projectability check through the protected constructor. They
 * pass their own ProjectionID and override only the grid.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * WGS84 in decimal degrees: its coordinates are the WGS points themselves (x latitude, y
 * longitude), so x is the northing.
 */
public class ProjectionWGS84 extends ProjectionBase {

    public ProjectionWGS84() {
        this(ProjectionID.WGS84);
    }

    protected ProjectionWGS84(ProjectionID projectionID) {
        // x is the latitude, so it spans −90..90; y is the longitude and spans −180..180.
        super(projectionID, -90, 90, -180, 180);
    }

    @Override
    public DBPoint toWGS84(DBPoint p) {
        return new DBPoint(p);
    }

    @Override
    public DBPoint fromWGS84(DBPoint wgs) {
        return new DBPoint(wgs);
    }

    @Override
    public boolean isProjectableWGS84(DBPoint wgs) {
        return WGSPoint.isValid(wgs);
    }

    @Override
    public boolean isInterChangedCoordinateOrder() {
        // Tells Grid that x is the latitude, so x labels get N/S and y labels get E/W.
        return true;
    }

    /** Length in metres of one degree along the equator. */
    protected static final double METERS_PER_DEGREE = Math.PI / 180.0 * 6378137.0;

    @Override
    public Grid getGrid(int type) {
        if (type != Grid.TYPE_DEFAULT) return null;
        // Spacings are in degrees. METERS_PER_DEGREE (about 111319 m) lets gridWidth compare them
        // with pixel sizes in metres, so 0.001° counts as about 111 m.
        return new Grid(this, METERS_PER_DEGREE, new double[]{0.001, 0.002, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1, 2, 5, 10, 20, 30},
                Grid.LabelFormat.DEGREES);
    }
}
