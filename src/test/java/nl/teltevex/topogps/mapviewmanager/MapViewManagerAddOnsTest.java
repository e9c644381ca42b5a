package nl.teltevex.topogps.mapviewmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapaddons.MapScale;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.mapviewmanager.mapview.PositionMarkerAccuracyView;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.marker.PositionMarker;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.standin.TileServer;

/**
 * The main screen's map manager with its add-ons and the position manager, fed by Robolectric's
 * location and sensor services.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewManagerAddOnsTest {

    /**
     * The application under test; every test takes its manager from getMapViewManager on it.
     */
    private TopoGPSApp app;
    /**
     * Shadow of the system sensor manager: setUp registers the two sensors on it, and the compass
     * test pushes events through it to the registered listeners.
     */
    private ShadowSensorManager sensors;
    /**
     * Robolectric sensors created in setUp; events are built against them so a listener can tell
     * accelerometer values from magnetometer values.
     */
    private Sensor accelerometer, magnetometer;

    @Before
    public void setUp() {
        // The cast requires the runner's application to be a TopoGPSApp.
        app = (TopoGPSApp) RuntimeEnvironment.getApplication();
        // Granted before any test asks for the manager, so location requests made while the
        // manager is being set up are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are listed before the manager is created, because no test calls
        // getMapViewManager before setUp has finished.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
    }

    /**
     * Measures the container at exactly 1080 x 1920 and lays it out at the origin, so the map has
     * a size for visible tiles and screen points. It returns the same manager so the call can wrap
     * getMapViewManager.
     */
    private MapViewManager layOut(MapViewManager manager) {
        View container = manager.getContainer();
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 1080, 1920);
        return manager;
    }

    @Test
    public void scaleBarFollowsTheUnitSettingAndNorthArrowTheRotation() {
        MapViewManager manager = layOut(app.getMapViewManager());
        MapView mapView = manager.getMapView();
        MapScale mapScale = manager.getMapViewAddOns().getMapScale();
        // The default unit system is expected to be metric, so the label is a whole number
        // followed by m or km.
        assertTrue(label(mapScale).matches("\\d+ (m|km)"));
        // Switching the unit must relabel the same bar without a new layout.
        manager.setSystemOfMeasurement(FormatSystemOfMeasurement.IMPERIAL);
        assertTrue(label(mapScale).matches("\\d+ (ft|mi)"));

        assertEquals("Map: © Kadaster", ((TextView) manager.getMapViewAddOns().getCopyrightLabel().getChildAt(0)).getText().toString());

        // The RD map turns to true north, so after turning the map 30° north lies 30° to the right.
        mapView.setRotationAngleRelativeToBaseRotation(30, false);
        assertEquals(30, manager.getMapViewAddOns().getNorthArrow().getRotation(), 0.5);
    }

    @Test
    public void cacheLabelIsUpdatedOnceTheStartsTilesAreRead() throws Exception {
        // The server is started before its URL is written to the preferences and stopped in
        // finally, so a failing assert does not leave it running.
        TileServer server = new TileServer(256).start();
        try {
            // Set before the manager is first requested, so the map's reads go to this server.
            app.getPreferences().setTileServerURL(server.getURL());
            MapViewManager manager = app.getMapViewManager();
            MapView mapView = manager.getMapView();
            // The map's two threads read from the stand-in server; the reads are counted.
            Semaphore reads = new Semaphore(0);
            // Concurrent set, because readTile runs on the map's reader threads and not on the
            // test thread; it records which threads did reads so the test can wait for each one to
            // go idle.
            Set<Thread> readers = ConcurrentHashMap.newKeySet();
            // Wraps the real reader: each tile is still read through super, so the cache is filled
            // for real, and one permit is released for each finished read.
            mapView.getTileImageLayer().setTileReader(new TileReader(app, mapView.getMap().getMapID()) {
                @Override
                public Bitmap readTile(int level, int column, int row) {
                    readers.add(Thread.currentThread());
                    Bitmap tile = super.readTile(level, column, row);
                    reads.release();
                    return tile;
                }
            });
            // drops the reads asked for before the map had its size
            mapView.cancelRender();
            // Laying out gives the map its size, which starts the reads of the visible tiles.
            layOut(manager);
            // Blocks until the number of finished reads equals the number of visible tiles; any
            // extra reads leave spare permits and only make this return sooner.
            reads.acquire(mapView.getDetailManager().getVisibleTiles().size());
            // A thread has handed its last tile to the map once it waits for work again.
            for (Thread reader : readers) {
                while (reader.getState() != Thread.State.WAITING) Thread.yield();
            }
            // Runs work posted to the main thread, so the label update queued after the reads is
            // applied before the label is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Every visible tile was read into the cache, so the label reads 100 percent; the
            // trailing space is part of the expected text.
            assertEquals("Cache: 100 % ", ((TextView) manager.getMapViewAddOns().getCacheLabel().getChildAt(0)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void locationMovesTheMarkerAndAutoCentreTheMap() {
        // Set before the manager is created, so the accuracy circle is shown as soon as the first
        // fix arrives.
        app.getPreferences().setShowLocationAccuracy(true);
        MapViewManager manager = layOut(app.getMapViewManager());
        MapView mapView = manager.getMapView();
        MapViewPositionManager positionManager = manager.getPositionManager();
        PositionMarker marker = positionManager.getPositionMarker();
        // Centre before any fix, kept to show that the map does not move while auto-centre is off.
        DBPoint centre = mapView.getWGSCenter();
        // Without a fix the marker stays hidden.
        assertEquals(View.INVISIBLE, marker.getVisibility());

        simulateLocation(location(52.10, 5.20, 0));
        assertEquals(View.VISIBLE, marker.getVisibility());
        // the accuracy circle is on, as Preferences ask
        ViewGroup markers = mapView.getRotatableVisibleMarkerManager();
        // The accuracy view is expected as the last child of the rotatable visible-marker layer.
        View accuracyView = markers.getChildAt(markers.getChildCount() - 1);
        assertTrue(accuracyView instanceof PositionMarkerAccuracyView);
        assertEquals(View.VISIBLE, accuracyView.getVisibility());
        // Laid out again so the marker's move to the fix is reflected in its left and top.
        layOut(manager);
        // The map pixel of the fix times the scale gives the marker centre in view coordinates; it
        // must match within 2 pixels.
        DBPoint xy = mapView.getCoordinate().xyFromWGS(new DBPoint(52.10, 5.20));
        assertEquals(xy.x * mapView.getScale(), marker.getLeft() + marker.getWidth() / 2.0, 2);
        assertEquals(xy.y * mapView.getScale(), marker.getTop() + marker.getHeight() / 2.0, 2);
        // without auto-centre the map stays where it was
        assertEquals(centre.x, mapView.getWGSCenter().x, 1e-6);

        // Switching auto-centre on moves the map to the last fix at once, with no new fix; x of a
        // WGS point is its latitude.
        positionManager.setAutoCenterOnLocation(true);
        assertEquals(52.10, mapView.getWGSCenter().x, 1e-4);
        // On the map the circle reaches the point 20 m, the fix's accuracy, north of it.
        Point p = mapView.getScreenPointWithMapPoint(xy);
        // One degree of latitude is taken as 111195 m, so about 0.00018° is added to the latitude
        // to reach the point 20 m north.
        Point n = mapView.getScreenPointWithMapPoint(mapView.getCoordinate().xyFromWGS(new DBPoint(52.10 + 20 / 111195.0, 5.20)));
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Shifts the canvas by the view's scroll so that drawn content lands at the screen points
        // computed above.
        canvas.translate(-mapView.getScrollX(), -mapView.getScrollY());
        mapView.draw(canvas);
        // At nine tenths of the radius the pixel lies inside the circle and is not plain gray; at
        // eleven tenths it lies outside, where gray is expected.
        assertNotEquals(Color.GRAY, screen.getPixel(p.x + (n.x - p.x) * 9 / 10, p.y + (n.y - p.y) * 9 / 10));
        assertEquals(Color.GRAY, screen.getPixel(p.x + (n.x - p.x) * 11 / 10, p.y + (n.y - p.y) * 11 / 10));
        // With auto-centre on, a later fix moves the centre to it; the latitude is checked in x
        // and the longitude in y.
        simulateLocation(location(52.00, 5.00, 0));
        assertEquals(52.00, mapView.getWGSCenter().x, 1e-4);
        assertEquals(5.00, mapView.getWGSCenter().y, 1e-4);
    }

    @Test
    public void compassTurnsTheMarkerUntilTheSpeedGivesTheHeading() {
        // Not laid out, because the heading checks need no map size.
        MapViewManager manager = app.getMapViewManager();
        PositionMarker marker = manager.getPositionManager().getPositionMarker();
        // Lying flat with its top to the east: magnetic north lies to the device's left.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 9.81f}).build());
        // The accelerometer event was sent first; this field points along -x and downward, so the
        // marker turns 90°.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{-20, 0, -40}).build());
        // While the speed is zero the marker rotation follows the compass heading.
        assertEquals(90, marker.getRotation(), 0.5);

        // Moving at 2 m/s the GPS bearing drives the heading, and the compass is ignored.
        simulateLocation(location(52.1, 5.2, 2));
        // The bearing of 180 that location() sets on every fix now gives the rotation.
        assertEquals(180, marker.getRotation(), 0.5);
        // This field points along +y, putting north at the device's top and the compass heading at
        // 0, yet the marker keeps 180.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                .setValues(new float[]{0, 20, -40}).build());
        assertEquals(180, marker.getRotation(), 0.5);
    }

    /** A second later than the last one, as the updates are asked for each second. */
    private void simulateLocation(Location location) {
        // The shadow clock moves on a second, and the fix is stamped with the elapsed time after
        // that, so timestamps grow by one second per call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs listener work queued on the main looper, so the marker and the centre are updated
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a GPS fix with a fixed accuracy of 20 m, which the accuracy-circle check relies on,
     * and a bearing of 180, which the compass test expects once the speed is above zero.
     */
    private static Location location(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(20);
        location.setSpeed(speed);
        location.setBearing(180);
        // Wall-clock time, while the elapsed-realtime stamp is set later in simulateLocation.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Reads the scale bar's child at index 4, which the tests expect to be the TextView holding
     * the length label.
     */
    private static String label(MapScale mapScale) {
        return ((TextView) mapScale.getChildAt(4)).getText().toString();
    }
}
