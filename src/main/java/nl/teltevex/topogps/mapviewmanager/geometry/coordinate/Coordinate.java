package nl.teltevex.topogps.mapviewmanager.geometry.coordinate;

import java.util.ArrayList;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionSelector;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.WGSBounds;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.WGSRect;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.tools.Angle;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Converts between WGS points, the projected coordinates of a map's projection ("RD" in the
 * names, after the first projection) and the map's xy: the pixels of its most detailed tile
 * level, x to the right and y down from the map's top left corner.
 */
public class Coordinate {

    /** Length in metres of one degree along the equator, for maps in degrees. */
    private static final double METERS_PER_DEGREE = Math.PI / 180.0 * 6378137.0;

    private MapLayerProjectionParameters parameters;
    private ProjectionBase projection;

    public Coordinate() {
    }

    public Coordinate(MapLayerProjectionParameters projectionParameters) {
        setProjectionParameters(projectionParameters);
    }

    public void setProjectionParameters(MapLayerProjectionParameters projectionParameters) {
        this.parameters = projectionParameters;
        this.projection = ProjectionSelector.getProjection(projectionParameters.projectionID);
    }

    public ProjectionBase getProjection() {
        return projection;
    }

    /**
     * The size of an xy pixel in metres (along the equator for maps in degrees).
     */
    public double getPixelInMeter() {
        switch (parameters.projectionID) {
            case WGS84:
            case WGS84_DEGREE_MINUTES:
            case WGS84_DEGREE_MINUTES_SECONDS:
                return parameters.pixelSize * METERS_PER_DEGREE;
            default:
                return parameters.pixelSize;
        }
    }

    public DBPoint xyFromRD(DBPoint rd) {
        double east = projection.isInterChangedCoordinateOrder() ? rd.y : rd.x;
        double north = projection.isInterChangedCoordinateOrder() ? rd.x : rd.y;
        double originEast = projection.isInterChangedCoordinateOrder() ? parameters.originY : parameters.originX;
        double originNorth = projection.isInterChangedCoordinateOrder() ? parameters.originX : parameters.originY;
        return new DBPoint((east - originEast) / parameters.pixelSize, (originNorth - north) / parameters.pixelSize);
    }

    public DBPoint rdFromXY(DBPoint xy) {
        double east = (projection.isInterChangedCoordinateOrder() ? parameters.originY : parameters.originX) + xy.x * parameters.pixelSize;
        double north = (projection.isInterChangedCoordinateOrder() ? parameters.originX : parameters.originY) - xy.y * parameters.pixelSize;
        return projection.isInterChangedCoordinateOrder() ? new DBPoint(north, east) : new DBPoint(east, north);
    }

    public DBPoint xyFromWGS(DBPoint wgs) {
        return xyFromRD(projection.fromWGS84(wgs));
    }

    public DBPoint wgsFromXY(DBPoint xy) {
        return projection.toWGS84(rdFromXY(xy));
    }

    public FList<DBPoint> xyPoints(ArrayList<DBPoint> wgsPoints) {
        FList<DBPoint> xyPoints = new FList<>(wgsPoints.size());
        for (DBPoint wgs : wgsPoints) {
            xyPoints.add(xyFromWGS(wgs));
        }
        return xyPoints;
    }

    /**
     * The smallest rect around the points; null when there are none.
     */
    public DBRect boundingBox(ArrayList<DBPoint> points) {
        if (points == null || points.isEmpty()) {
            return null;
        }
        DBPoint first = points.get(0);
        DBRect rect = new DBRect(first.x, first.y, first.x, first.y);
        for (DBPoint p : points) {
            rect.left = Math.min(rect.left, p.x);
            rect.top = Math.min(rect.top, p.y);
            rect.right = Math.max(rect.right, p.x);
            rect.bottom = Math.max(rect.bottom, p.y);
        }
        return rect;
    }

    /**
     * The xy rect around a WGS rect (see WGSRect): the box around its four corners.
     */
    public DBRect wgsRect2xyRect(DBRect wgsRect) {
        return boundingBox(xyPoints(corners(wgsRect)));
    }

    /**
     * The WGS rect around an xy rect: the latitudes and longitudes of its four corners.
     */
    public WGSRect xyRect2wgsRect(DBRect xyRect) {
        WGSBounds bounds = wgsBoundsWithXYRect(xyRect);
        FList<DBPoint> wgsCorners = new FList<>();
        wgsCorners.add(bounds.topLeft);
        wgsCorners.add(bounds.topRight);
        wgsCorners.add(bounds.bottomRight);
        wgsCorners.add(bounds.bottomLeft);
        DBRect box = boundingBox(wgsCorners);
        return new WGSRect(box.left, box.top, box.right, box.bottom);
    }

    public WGSBounds wgsBoundsWithXYRect(DBRect xyRect) {
        return new WGSBounds(
                wgsFromXY(new DBPoint(xyRect.left, xyRect.top)),
                wgsFromXY(new DBPoint(xyRect.right, xyRect.top)),
                wgsFromXY(new DBPoint(xyRect.right, xyRect.bottom)),
                wgsFromXY(new DBPoint(xyRect.left, xyRect.bottom)));
    }

    /**
     * The direction of true north at the point, in degrees clockwise from the map's top (up, -y):
     * 90 when north points to the right of the map.
     */
    public double trueNorthAngleInDegreesWithWGS(DBPoint wgs) {
        // Near the north pole the step goes south, and the direction turns round.
        boolean stepNorth = wgs.x + 1e-4 <= 90;
        DBPoint step = new DBPoint(wgs.x + (stepNorth ? 1e-4 : -1e-4), wgs.y);
        double angle = Math.toDegrees(Angle.euclideanBetweenNorthAndLineSegment(xyFromWGS(wgs), xyFromWGS(step)));
        return stepNorth ? angle : angle + 180;
    }

    private static FList<DBPoint> corners(DBRect rect) {
        FList<DBPoint> corners = new FList<>();
        corners.add(new DBPoint(rect.left, rect.top));
        corners.add(new DBPoint(rect.right, rect.top));
        corners.add(new DBPoint(rect.right, rect.bottom));
        corners.add(new DBPoint(rect.left, rect.bottom));
        return corners;
    }
}
