package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * WGS84 in decimal degrees: its coordinates are the WGS points themselves (x latitude, y
 * longitude), so x is the northing.
 */
public class ProjectionWGS84 extends ProjectionBase {

    public ProjectionWGS84() {
        this(ProjectionID.WGS84);
    }

    protected ProjectionWGS84(ProjectionID projectionID) {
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
        return true;
    }
}
