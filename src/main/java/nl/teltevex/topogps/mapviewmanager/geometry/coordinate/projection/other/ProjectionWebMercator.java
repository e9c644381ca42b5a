package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.other;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * Web Mercator (EPSG:3857), the spherical Mercator of web map tiles, in metres: x east, y north.
 */
public class ProjectionWebMercator extends ProjectionBase {

    /** Radius of the sphere: the WGS84 semi-major axis. */
    private static final double R = 6378137.0;

    /** Half the width of the world, pi * R. */
    private static final double HALF_WORLD = Math.PI * R;

    /** The latitude at which the world is square. */
    private static final double MAX_LATITUDE = 85.0511287798066;

    public ProjectionWebMercator() {
        super(ProjectionID.WEBMERCATOR, -HALF_WORLD, HALF_WORLD, -HALF_WORLD, HALF_WORLD);
    }

    @Override
    public DBPoint toWGS84(DBPoint p) {
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(p.y / R)) - Math.PI / 2);
        double lon = Math.toDegrees(p.x / R);
        return new DBPoint(lat, lon);
    }

    @Override
    public DBPoint fromWGS84(DBPoint wgs) {
        double x = R * Math.toRadians(wgs.y);
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(wgs.x) / 2));
        return new DBPoint(x, y);
    }

    @Override
    public boolean isProjectableWGS84(DBPoint wgs) {
        return wgs != null && Math.abs(wgs.x) <= MAX_LATITUDE && Math.abs(wgs.y) <= 180;
    }
}
