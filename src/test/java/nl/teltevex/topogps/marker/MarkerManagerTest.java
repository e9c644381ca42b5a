/*
 * Drives a MarkerManager over a 400 x 400 container and viewport at scale 1, checking when markers
 * get icon and label views, which side of the icon each label takes, and how a tap finds the
 * nearest shown marker. setUp turns off asynchronous minimum-scale updates and animations, so
 * views exist as soon as addMarker, setScale or updateViewport returns. add builds a waypoint
 * marker from an id and a point. position reads a label's placement from the layout params it was
 * given.
 */
package nl.teltevex.topogps.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.TypedValue;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import nl.teltevex.topogps.layouts.MarkerLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.waypoint.WaypointLabel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerManagerTest {

    private MarkerManager manager;

    @Before
    public void setUp() {
        manager = new MarkerManager(RuntimeEnvironment.getApplication(), 1f);
        // Minimum scales must be ready when addMarker returns, because the assertions read them
        // right away.
        manager.setUpdateMinimumScalesAsynchronously(false);
        manager.setAllowAnimations(false);
        manager.setContainerDimensions(400, 400);
        // The 30 px text size fixes the label widths that the overlap cases depend on.
        manager.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        // Markers outside this viewport get no views, as the marker at (1000, 1000) in the first
        // test shows.
        manager.updateViewport(0, 0, 400, 400);
    }

    private Marker add(int lid, double x, double y, String title) {
        // Only the first identifier field is set; removeMarker later finds the marker by that id
        // together with MarkerSource.WAYPOINT.
        Marker marker = new Marker(new Marker.MarkerIdentifier(lid, null, null), MarkerSource.WAYPOINT, new DBPoint(x, y), title);
        manager.addMarker(marker, true);
        return marker;
    }

    private static MarkerLabelPosition position(WaypointLabel label) {
        return ((MarkerLayout.LabelLayoutParams) label.getLayoutParams()).position;
    }

    @Test
    public void markerShowsFromItsMinimumScaleAndInsideTheViewport() {
        // Icons are 16 points wide, so two markers 10 apart overlap below scale 1.6; the later
        // (upper) one keeps showing.
        Marker lower = add(1, 100, 100, "Lower");
        Marker upper = add(2, 110, 100, "Upper");
        Marker outside = add(3, 1000, 1000, "Outside");
        assertEquals(1.6, lower.getMinimumScale(), 1e-9);
        assertNull(lower.getIconView());
        assertNull(lower.getLabelView());
        assertNotNull(upper.getIconView());
        assertNull(outside.getIconView());

        // At scale 2 the two markers are 20 apart on screen, more than the 16 their icons need, so
        // the lower one gets its views after the viewport update.
        manager.setScale(2);
        manager.updateViewport(0, 0, 400, 400);
        assertNotNull(lower.getIconView());
        assertEquals("Lower", lower.getLabelView().getText().toString());

        manager.setScale(1);
        // Going back below 1.6 removes the lower icon without another updateViewport call.
        assertNull(lower.getIconView());
    }

    @Test
    public void labelLeavesTheRightSideWhenOffScreenOrOverlapping() {
        // At x 390 in a 400-wide container, a label to the right of the icon would run past the
        // edge, so it moves to the left.
        Marker atEdge = add(1, 390, 300, "Edge");
        assertEquals(MarkerLabelPosition.LEFT_OF_ICON, position(atEdge.getLabelView()));

        Marker left = add(2, 100, 100, "Left");
        // The markers are only 20 apart, so a label to the right of Left would cover Right; Left
        // moves its label to the left and keeps it visible, while Right keeps the default side.
        Marker right = add(3, 120, 100, "Right");
        assertEquals(MarkerLabelPosition.LEFT_OF_ICON, position(left.getLabelView()));
        assertEquals(View.VISIBLE, left.getLabelView().getVisibility());
        assertEquals(MarkerLabelPosition.RIGHT_OF_ICON, position(right.getLabelView()));
    }

    @Test
    public void labelGivesWayToALongerLabelAcrossIt() {
        Marker shortLabel = add(1, 100, 100, "A");
        Marker longLabel = add(2, 60, 65, "Long long title");
        // The long label right of its icon spans the short one from end to end and overlaps its top.
        assertEquals(MarkerLabelPosition.BELOW_ICON, position(shortLabel.getLabelView()));
        // The longer label keeps the default right side, and the shorter one moves below its icon.
        assertEquals(MarkerLabelPosition.RIGHT_OF_ICON, position(longLabel.getLabelView()));
    }

    @Test
    public void aRefreshedIconKeepsItsLabel() {
        Marker marker = add(1, 100, 100, "A");
        manager.refreshMarkerIcon(marker);
        // The icon and label of one marker share a manager ID, and after a refresh they must still
        // match.
        assertEquals(marker.getIconView().getMarkerManagerID(), marker.getLabelView().getMarkerManagerID());
    }

    @Test
    public void findsTheNearestShownMarker() {
        Marker a = add(1, 100, 100, "A");
        Marker b = add(2, 130, 100, "B");
        add(3, 300, 300, "C");
        DBPoint tap = new DBPoint(120, 100);
        // From the tap at (120, 100), B is 10 away, A is 20 and C is far, so within radius 50 B is
        // nearest; when the filter rejects B, A comes next; within radius 5 nothing is found.
        assertSame(b, manager.findClosestActiveIconViewNear(tap, 50, v -> true).getMarker());
        assertSame(a, manager.findClosestActiveIconViewNear(tap, 50, v -> v.getMarker() != b).getMarker());
        assertNull(manager.findClosestActiveIconViewNear(tap, 5, v -> true));

        // Removing by id 2 and source clears B's icon view, so the same search now returns A.
        manager.removeMarker(2, MarkerSource.WAYPOINT, true);
        assertNull(b.getIconView());
        assertSame(a, manager.findClosestActiveIconViewNear(tap, 50, v -> true).getMarker());
    }
}
