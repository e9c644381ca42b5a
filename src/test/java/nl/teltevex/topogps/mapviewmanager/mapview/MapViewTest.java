/*
 * Exercises the main screen's MapView through synthetic touch events, replaced tile readers and
 * different layouts under Robolectric. setUp lays the manager's container out at 400 x 400 and
 * zooms to scale 1/64 about the current centre. touch builds MotionEvents with a shared down time
 * and moves the main looper on 20 ms before each one. twoFingers drives a pinch or turn in ten
 * steps about the screen centre. Tile tests record or hold back reads through their reader; some
 * turn threaded mode off before laying out, and the pinch test gates reads with semaphores.
 */
package nl.teltevex.topogps.mapviewmanager.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.qozix.tileview.tiles.Tile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.marker.markerview.MarkerIconView;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * The main screen's map (MapViewManager's MapView of the default map) on a 400 x 400 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    /**
     * The application whose map view manager owns the map under test.
     */
    private TopoGPSApp app;
    /**
     * The manager's map view, fetched after the first layout.
     */
    private MapView mapView;

    @Before
    public void setUp() {
        app = (TopoGPSApp) RuntimeEnvironment.getApplication();
        // Laid out before the map is fetched and scaled, so setXYCenter works with a known 400 x
        // 400 size.
        layOut(400, 400);
        mapView = app.getMapViewManager().getMapView();
        // At scale 1/64 one screen pixel covers 64 map pixels, which the drag check relies on.
        mapView.setXYCenter(mapView.getXYCenter(), 1.0 / 64);
    }

    /**
     * Measures and lays out the manager's container at exactly the given size from the origin.
     */
    private void layOut(int width, int height) {
        View container = app.getMapViewManager().getContainer();
        container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, width, height);
    }

    /**
     * Down time of the current gesture: set on ACTION_DOWN and reused by every later event of that
     * gesture.
     */
    private long downTime;

    /** Sends a touch event with one or two fingers at the given (x, y) pairs. */
    private void touch(int action, float... xy) {
        // xy holds x, y pairs, so four floats make two pointers, and each pointer's ID is its
        // index.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The down time is taken before the wait, so even the first event is stamped 20 ms after
        // it.
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        // Each event comes 20 ms after the previous one on the shadow clock, so the gesture has
        // increasing event times.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // No meta or button state, x and y precision of 1, and device, edge flags, source and
        // flags all zero.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatched straight to the map view rather than through the container.
        mapView.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched.
        event.recycle();
    }

    /** Two fingers at distance 2 * radius about (200, 200), at angle degrees, to radius2 and angle2. */
    private void twoFingers(double radius, double angle, double radius2, double angle2) {
        // The first finger goes down alone at the first of the two positions.
        touch(MotionEvent.ACTION_DOWN, fingers(radius, angle, 1));
        // The second pointer goes down, with its index 1 shifted into the action.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(radius, angle, 2));
        // Ten moves step radius and angle linearly from start to end; a radius going from 50 to
        // 100 passes 55, 60 and so on up to 100.
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, fingers(radius + (radius2 - radius) * step / 10, angle + (angle2 - angle) * step / 10, 2));
        }
        // The second finger lifts first, then the first finger ends the gesture.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fingers(radius2, angle2, 2));
        touch(MotionEvent.ACTION_UP, fingers(radius2, angle2, 1));
    }

    private static float[] fingers(double radius, double degrees, int count) {
        // The fingers sit opposite each other across (200, 200): radius 50 at 0° puts them at
        // (150, 200) and (250, 200).
        double dx = radius * Math.cos(Math.toRadians(degrees)), dy = radius * Math.sin(Math.toRadians(degrees));
        float[] xy = {(float) (200 - dx), (float) (200 - dy), (float) (200 + dx), (float) (200 + dy)};
        // For one finger only the first pair is kept.
        return count == 2 ? xy : Arrays.copyOf(xy, 2);
    }

    @Test
    public void gesturesPanZoomAndRotateTheMap() {
        // Near Enschede grid north is about a degree off true north, so the map is turned a little.
        mapView.setWGSCenter(new DBPoint(52.22, 6.89), 1.0 / 64);
        // The relative rotation is zero while the layer itself is turned more than half a degree,
        // which is the map's turn to true north at this place.
        assertTrue(mapView.getRotationAngleRelativeToBaseRotation() == 0 && mapView.getRotableLayer().getRotation() > 0.5);

        // A drag 60 pixels to the left moves the centre 60 pixels to the east.
        DBPoint center = mapView.getXYCenter();
        double rotation = mapView.getRotableLayer().getRotation();
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        // Drags from x 200 to 140 in 10-pixel steps.
        for (int x = 190; x >= 140; x -= 10) touch(MotionEvent.ACTION_MOVE, x, 200);
        touch(MotionEvent.ACTION_UP, 140, 200);
        DBPoint moved = mapView.getXYCenter();
        // 60 screen pixels at scale 1/64 are 3840 map pixels along the screen's x axis.
        double dx = 60 * 64, dy = 0;
        // The screen shift is turned by minus the layer rotation to get map axes; the tolerance is
        // 1.5 screen pixels expressed in map pixels.
        double r = Math.toRadians(-rotation);
        assertEquals(dx * Math.cos(r) - dy * Math.sin(r), moved.x - center.x, 64 * 1.5);
        assertEquals(dx * Math.sin(r) + dy * Math.cos(r), moved.y - center.y, 64 * 1.5);

        // Spreading two fingers to twice their distance doubles the scale and picks the next level.
        int level = mapView.getLevel();
        // Radius 50 to 100 doubles the distance between the fingers.
        twoFingers(50, 0, 100, 0);
        // 1/64 doubled is 1/32.
        assertEquals(1.0 / 32, mapView.getScale(), 1e-3 / 32);
        // The asserted level is one lower at the larger scale.
        assertEquals(level - 1, mapView.getLevel());

        // Turning two fingers 60 degrees clockwise turns the map with them (less the 10 degrees
        // that the fingers turn before the map starts turning) about the point between them, which stays in the centre.
        center = mapView.getXYCenter();
        rotation = mapView.getRotableLayer().getRotation();
        // Same 80-pixel radius, with the angle going from 0 to 60 degrees.
        twoFingers(80, 0, 80, 60);
        // putIn0To360Range wraps the difference so a clockwise turn compares as a positive angle;
        // the allowed error is one degree.
        assertEquals(48, mapView.putIn0To360Range(mapView.getRotableLayer().getRotation() - (float) rotation), 1.0);
        // Two screen pixels at scale 1/32 are 64 map pixels of tolerance.
        assertEquals(center.x, mapView.getXYCenter().x, 32 * 2);
        assertEquals(center.y, mapView.getXYCenter().y, 32 * 2);
    }

    @Test
    public void afterAPinchTheNewLevelIsReadBeforeTheOldOne() throws InterruptedException {
        // Reads wait at the gate; the levels read are recorded in the order the reads start.
        Semaphore gate = new Semaphore(0), newLevelReads = new Semaphore(0);
        // Synchronized, because the reader threads add to it while the test thread later streams
        // it.
        List<Integer> levels = Collections.synchronizedList(new ArrayList<>());
        // One-element array so the anonymous reader can see a value set after it is created.
        int[] newLevel = {-1};
        mapView.getTileImageLayer().setTileReader(new TileReader(app, mapView.getMap().getMapID()) {
            @Override
            public Bitmap readTile(int level, int column, int row) {
                levels.add(level);
                // Every read blocks here until the gate is opened, so reads queue up during the
                // pinch.
                gate.acquireUninterruptibly();
                if (level == newLevel[0]) newLevelReads.release();
                // Returning null supplies no image; only the order of the reads is checked.
                return null;
            }
        });
        // Starts from scale 1 so the pinch down to 0.32 crosses into another level.
        mapView.setXYCenter(mapView.getXYCenter(), 1.0);
        // A pinch from scale 1 to 0.32 ends on the next level.
        twoFingers(100, 0, 32, 0);
        // Read after the pinch: the level the map ended on.
        newLevel[0] = mapView.getLevel();
        // Opens the gate for every waiting and later read.
        gate.release(Integer.MAX_VALUE);
        // Waits for as many finished reads of the new level as there are visible tiles.
        newLevelReads.acquire(mapView.getDetailManager().getVisibleTiles().size());
        // Only the two reads running when the pinch ended were of another level.
        assertTrue(levels.stream().filter(level -> level != newLevel[0]).count() <= 2);
    }

    /**
     * With threaded mode off and one solid green tile served for every request, any pixel that is
     * not green marks a screen area no tile covered.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyVisibleTileIsDrawnOnALargeScreen() {
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        tile.eraseColor(Color.GREEN);
        mapView.getTileImageLayer().setTileReader(new TileReader(app, mapView.getMap().getMapID()) {
            @Override
            public Bitmap readTile(int level, int column, int row) {
                return tile;
            }
        });
        // Turned off before the layout, so the tiles are in place when the map is drawn right
        // after it.
        mapView.setThreadedModus(false);
        // At scale 0.5 the 1080 x 1920 screen shows 160 tiles.
        mapView.setXYCenter(mapView.getXYCenter(), 0.5);
        // Laid out after the scale is set, so the visible tiles are those of the large screen at
        // 0.5.
        layOut(1080, 1920);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Shifted by the view's scroll so the drawn map lines up with the bitmap's origin.
        canvas.translate(-mapView.getScrollX(), -mapView.getScrollY());
        mapView.draw(canvas);
        int[] pixels = new int[1080 * 1920];
        screen.getPixels(pixels, 0, 1080, 0, 0, 1080, 1920);
        // Not a single pixel may differ from the tile colour.
        assertEquals(0, Arrays.stream(pixels).filter(pixel -> pixel != Color.GREEN).count());
    }

    @Test
    public void aTurnByCodeReadsTheTilesOfTheTurnedScreen() {
        // A 1 x 1 bitmap is enough, because only which tiles were asked for is checked.
        Bitmap tile = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // Each read is recorded as a level, column, row list, so duplicate reads collapse.
        Set<List<Integer>> read = new HashSet<>();
        mapView.getTileImageLayer().setTileReader(new TileReader(app, mapView.getMap().getMapID()) {
            @Override
            public Bitmap readTile(int level, int column, int row) {
                read.add(Arrays.asList(level, column, row));
                return tile;
            }
        });
        mapView.setThreadedModus(false);
        // Scale 1 about the current centre, before the portrait layout.
        mapView.setXYCenter(mapView.getXYCenter(), 1.0);
        layOut(400, 800);
        // After the turn, the visible tiles are expected to cover the turned screen.
        mapView.setRotationAngleRelativeToBaseRotation(-90, false);
        // The portrait screen turned a quarter shows more columns than rows, and every one was read.
        List<Tile> visible = mapView.getDetailManager().getVisibleTiles();
        // Span of columns and of rows among the visible tiles.
        IntSummaryStatistics columns = visible.stream().mapToInt(Tile::getColumn).summaryStatistics();
        IntSummaryStatistics rows = visible.stream().mapToInt(Tile::getRow).summaryStatistics();
        assertTrue(columns.getMax() - columns.getMin() > rows.getMax() - rows.getMin());
        for (Tile t : visible) {
            // Each visible tile must have been read at its own zoom level, column and row.
            assertTrue(read.contains(Arrays.asList(t.getDetailLevel().getZoomLevel(), t.getColumn(), t.getRow())));
        }
    }

    @Test
    public void wgsCenterAndZoomLandWhereAsked() {
        DBPoint amsterdam = new DBPoint(52.3731, 4.8922);
        // Centred on the point itself, with no padding applied.
        mapView.setWGSCenter(amsterdam, false);
        assertEquals(amsterdam.x, mapView.getWGSCenter().x, 1e-4);
        assertEquals(amsterdam.y, mapView.getWGSCenter().y, 1e-4);

        // Two points 10 km apart fill the screen less its padding, centred between them.
        DBPoint utrecht = new DBPoint(52.0907, 5.1214), zeist = new DBPoint(52.0893, 5.2330);
        assertTrue(mapView.zoomToWGSPoints(new ArrayList<>(Arrays.asList(utrecht, zeist)), false, 10, 0.9));
        DBPoint center = mapView.getWGSCenter();
        // The centre is the midpoint of both latitudes and both longitudes, within 1e-3°.
        assertEquals((utrecht.x + zeist.x) / 2, center.x, 1e-3);
        assertEquals((utrecht.y + zeist.y) / 2, center.y, 1e-3);
        Point a = mapView.getScreenPointWithMapPoint(mapView.getCoordinate().xyFromWGS(utrecht));
        Point b = mapView.getScreenPointWithMapPoint(mapView.getCoordinate().xyFromWGS(zeist));
        // 360 is 0.9 of the 400-pixel width, the factor passed above, checked within 8 pixels.
        assertEquals(360, Math.hypot(b.x - a.x, b.y - a.y), 8);
        // Both are shown, so an animated zoom to them goes ahead.
        assertTrue(mapView.zoomToWGSPoints(new ArrayList<>(Arrays.asList(utrecht, zeist)), true, 10, 0.9));
    }

    @Test
    public void fittedBoundsCentreBesideALeftCover() {
        // Only a 100-pixel cover on the left; the other sides are uncovered.
        mapView.setScreenCoverHeightsProvider(new ScreenCoverHeightsProvider() {
            public int getScreenTopCoverHeightInPixels() { return 0; }
            public int getScreenBottomCoverHeightInPixels() { return 0; }
            public int getScreenLeftCoverHeighInPixels() { return 100; }
            public int getScreenRightCoverHeightInPixels() { return 0; }
        });
        DBPoint center = mapView.getXYCenter();
        // The uncovered width runs from x 100 to 400, whose middle is 250.
        mapView.setXYBounds(DBRect.rectWithCenter(center, 1000, 1000), 0.9);
        // The rect's centre lies midway across the 300 uncovered pixels right of the cover.
        assertEquals(250, mapView.getScreenPointWithMapPoint(center).x, 2);
    }

    @Test
    public void fittedBoundsOnATurnedMapShowTheWholeRect() {
        // A 30° turn makes the rect's corners stick out of the unturned fitting box.
        mapView.setRotationAngleRelativeToBaseRotation(30, false);
        DBRect rect = DBRect.rectWithCenter(mapView.getXYCenter(), 4000, 2000);
        // The rect is twice as wide as high and centred on the current centre.
        mapView.setXYBounds(rect, 0.9);
        for (DBPoint corner : new DBPoint[]{new DBPoint(rect.left, rect.top), new DBPoint(rect.right, rect.top),
                new DBPoint(rect.left, rect.bottom), new DBPoint(rect.right, rect.bottom)}) {
            Point p = mapView.getScreenPointWithMapPoint(corner);
            // Each corner must lie within the 400 x 400 screen.
            assertTrue(p.x >= 0 && p.x <= 400 && p.y >= 0 && p.y <= 400);
        }
    }

    @Test
    public void addedWaypointShowsAsMarker() {
        Waypoint waypoint = new Waypoint(new DBPoint(52.1552, 5.3872));
        waypoint.setTitle("Amersfoort");
        // The waypoint gets a local ID before it is added.
        waypoint.setLID(7);
        // Centred first so the marker falls within the visible area.
        mapView.setWGSCenter(waypoint.getPositionWGS(), false);
        app.getMapViewManager().getWaypointManager().addWaypoint(waypoint, true);
        // Runs queued main-thread work so the marker exists before it is searched for.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DBPoint xy = mapView.getCoordinate().xyFromWGS(waypoint.getPositionWGS());
        // Looks for an active icon within 1 map pixel of the waypoint, accepting any view.
        MarkerIconView icon = mapView.getMarkerManager().findClosestActiveIconViewNear(xy, 1, view -> true);
        assertNotNull(icon);
        assertEquals("Amersfoort", icon.getMarker().getTitle());
    }
}
