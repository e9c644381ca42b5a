/*
 * Plans a compass-direction route from a titled start waypoint, with the bearing given as -300
 * degrees. It checks that the end lies at the requested distance and at 60 degrees, that the route
 * has two waypoints with the last at the end, and that the title names both. It also checks that
 * distance zero yields no route. A local great-circle formula measures the bearing.
 */
package nl.teltevex.topogps.routeplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.waypoint.Waypoint;

@RunWith(RobolectricTestRunner.class)
public class CompassDirectionPlannerTest {

    private CompassDirectionPlanner planner(double distanceInKM) {
        // Metric units and degrees, with resources from the Robolectric application.
        CompassDirectionPlanner planner = new CompassDirectionPlanner(RuntimeEnvironment.getApplication().getResources(),
                FormatSystemOfMeasurement.METRIC, AngleFormat.DEGREES);
        Waypoint start = new Waypoint(new DBPoint(52.0, 5.0));
        start.setTitle("Home");
        planner.setStartWaypoint(start);
        planner.setDegrees(-300); // is 60 degrees
        planner.setDistance(distanceInKM);
        return planner;
    }

    @Test
    public void endLiesAtTheDistanceAndBearing() {
        Route route = planner(10).plan();
        assertSame(RouteType.COMPASS_DIRECTION, route.getType());
        DBPoint start = route.getTracks().getTracks().getFirst().getTrackPoints().getFirst().getPositionWGS();
        DBPoint end = route.getTracks().getTracks().getFirst().getTrackPoints().getLast().getPositionWGS();
        // Within 0.001 of the 10 that was passed as kilometres.
        assertEquals(10, Distance.wgs(start, end), 0.001);
        // Within 0.1 degree of the normalised bearing.
        assertEquals(60, bearing(start, end), 0.1);
        assertEquals(2, route.getWaypoints().size());
        assertEquals(end, route.getWaypoints().getLast().getPositionWGS());
        // The title joins the end waypoint's title with the start's "Home".
        assertEquals(route.getWaypoints().getLast().getTitle() + " from Home", route.getTitle());
    }

    @Test
    public void noRouteForDistanceZero() {
        assertNull(planner(0).plan());
    }

    /** Initial great-circle bearing in degrees, clockwise from north. */
    private static double bearing(DBPoint a, DBPoint b) {
        // DBPoint x holds latitude and y longitude, as in the start point (52.0, 5.0).
        double lat1 = Math.toRadians(a.x), lat2 = Math.toRadians(b.x), dLon = Math.toRadians(b.y - a.y);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 gives -180 to 180; adding 360 and taking the remainder maps this to 0 up to 360,
        // so -90 becomes 270, due west.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
