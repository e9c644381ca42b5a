/*
 * Checks map projections, each taken from ProjectionSelector by its ID, against reference
 * coordinates. assertReference converts a WGS84 point forward and compares it with the projected
 * reference, converts the reference back, and round-trips the WGS point itself. Tolerances are
 * given in metres for the projected side and divided by 100000 to give degrees on the way back. On
 * the WGS side, DBPoint holds latitude in x and longitude in y.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionSelector;

public class ProjectionTest {

    /**
     * Both coordinates are compared against one tolerance.
     */
    private static void assertPoint(DBPoint expected, DBPoint actual, double tolerance) {
        assertEquals(expected.x, actual.x, tolerance);
        assertEquals(expected.y, actual.y, tolerance);
    }

    /** Converts each way against the reference and back again. */
    private static void assertReference(ProjectionID id, DBPoint wgs, DBPoint projected, double metres) {
        ProjectionBase projection = ProjectionSelector.getProjection(id);
        assertPoint(projected, projection.fromWGS84(wgs), metres);
        // A metre tolerance becomes degrees: 0.5 m gives 5e-6°, about half a metre of latitude.
        assertPoint(wgs, projection.toWGS84(projected), metres / 100000);
        // Whatever the reference tolerance, a round trip through one projection must come back
        // within 1e-7°, about a centimetre.
        assertPoint(wgs, projection.toWGS84(projection.fromWGS84(wgs)), 1e-7);
    }

    @Test
    public void rdReferencePoints() {
        // The Amersfoort origin, and points in Amsterdam and South Limburg (reference values of the
        // rigorous transformation; the polynomials agree within half a metre).
        assertReference(ProjectionID.RD, new DBPoint(52.15517, 5.38721), new DBPoint(155000, 463000), 1);
        // Tolerance of half a metre, as the polynomials allow.
        assertReference(ProjectionID.RD, new DBPoint(52.37, 4.89), new DBPoint(121138.33, 487018.39), 0.5);
        assertReference(ProjectionID.RD, new DBPoint(50.85, 5.69), new DBPoint(176325.22, 317840.15), 0.5);
        ProjectionBase rd = ProjectionSelector.getProjection(ProjectionID.RD);
        // A point in Groningen lies inside the RD area, while one in Paris lies outside it.
        assertTrue(rd.isProjectableWGS84(new DBPoint(53.2, 6.56)));
        assertFalse(rd.isProjectableWGS84(new DBPoint(48.86, 2.35)));
        // RD keeps easting in x and northing in y, unlike the WGS84 variants below.
        assertFalse(rd.isInterChangedCoordinateOrder());
    }

    @Test
    public void webMercatorReferencePoints() {
        // The origin maps to the origin within a micrometre.
        assertReference(ProjectionID.WEBMERCATOR, new DBPoint(0, 0), new DBPoint(0, 0), 1e-6);
        assertReference(ProjectionID.WEBMERCATOR, new DBPoint(52, 5), new DBPoint(556597.454, 6800125.454), 0.01);
        // The corner of the tile world.
        assertReference(ProjectionID.WEBMERCATOR, new DBPoint(85.0511287798066, -180),
                new DBPoint(-20037508.342789244, 20037508.342789244), 0.01);
        ProjectionBase webMercator = ProjectionSelector.getProjection(ProjectionID.WEBMERCATOR);
        // 89° lies north of the tile-world corner used above, and the projection refuses it.
        assertFalse(webMercator.isProjectableWGS84(new DBPoint(89, 0)));
    }

    @Test
    public void nztmReferencePoints() {
        // Wellington and Christchurch.
        assertReference(ProjectionID.NZTM2000, new DBPoint(-41.2865, 174.7762), new DBPoint(1748735.553, 5427916.479), 0.01);
        // Southern-hemisphere points give positive northings, compared within a centimetre.
        assertReference(ProjectionID.NZTM2000, new DBPoint(-43.53, 172.63), new DBPoint(1570102.402, 5180260.381), 0.01);
    }

    @Test
    public void wgs84VariantsKeepTheWgsPointWithLatitudeFirst() {
        // Each WGS84 display format must return the point unchanged, report swapped coordinate
        // order and give 180 as its maxY.
        for (ProjectionID id : new ProjectionID[]{ProjectionID.WGS84, ProjectionID.WGS84_DEGREE_MINUTES, ProjectionID.WGS84_DEGREE_MINUTES_SECONDS}) {
            ProjectionBase projection = ProjectionSelector.getProjection(id);
            assertEquals(id, projection.getProjectionID());
            // A tolerance of 0 demands the exact input back.
            assertPoint(new DBPoint(52, 5), projection.fromWGS84(new DBPoint(52, 5)), 0);
            assertTrue(projection.isInterChangedCoordinateOrder());
            assertEquals(180, projection.getMaxY(), 0);
        }
    }
}
