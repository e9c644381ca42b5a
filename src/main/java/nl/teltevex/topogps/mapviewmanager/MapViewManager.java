/*
 * Builds the main screen's map and keeps what is drawn over it in step with it. The constructor
 * makes a MapView for the default map inside a FixedLayout and centres it. It then creates the
 * add-ons and the position manager and subscribes to map events, location updates and compass
 * sensors. Map events flow from addOnsUpdater into updateAddOns. Location fixes and compass
 * headings flow into the position manager. The route manager and route planner are created only on
 * first request. destroy removes the location and sensor listeners and then the map view.
 */
package nl.teltevex.topogps.mapviewmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;

import nl.teltevex.topogps.App;
import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.layouts.FixedLayout;
import nl.teltevex.topogps.location.ExtendedLocation;
import nl.teltevex.topogps.location.compass.SensorAccuracy;
import nl.teltevex.topogps.location.compass.SensorType;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.map.BaseMap;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.mapviewmanager.mapview.MapScrollView;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.tools.Angle;
import nl.teltevex.topogps.route.RouteManager;
import nl.teltevex.topogps.routeplanner.RoutePlanner;
import nl.teltevex.topogps.waypoint.WaypointManager;

/**
 * The map of the main screen: a MapView of the default map in a FixedLayout container, with the
 * managers of what is shown on it.
 */
public class MapViewManager {

    /**
     * The root view given to the screen. It holds the map view and is also passed to the add-ons.
     */
    private final FixedLayout container;
    private final MapView mapView;
    private final WaypointManager waypointManager;

    public MapViewManager(Context context) {
        container = new FixedLayout(context);
        // The map and its tile reader both come from the default map ID, so tiles are read for the
        // map that is shown.
        BaseMap map = MapSelector.getMapWithID(App.getDefaultMapID());
        mapView = new MapView(context, new DisplayProperties(context).getPixelDensity(), map);
        mapView.getTileImageLayer().setTileReader(new TileReader(context, map.getMapID()));
        container.addView(mapView, new FixedLayout.LayoutParams(FixedLayout.LayoutParams.MATCH_PARENT,
                FixedLayout.LayoutParams.MATCH_PARENT, 0, 0));
        // Built on the map view, so it must come after it.
        waypointManager = new WaypointManager(mapView);
        // The map opens on its middle.
        mapView.setXYCenter(new DBPoint(map.getLayerParameters().getFrameWidth() / 2.0,
                map.getLayerParameters().getFrameHeight() / 2.0), false);
        // Runs last in the constructor. It reads the map view's scale, bounds and projection, and
        // the first add-on update it makes uses the centre set just above.
        setUpAddOnsAndPosition(context, TopoGPSApp.getInstance(context).getPreferences());
    }

    public FixedLayout getContainer() {
        return container;
    }

    public MapView getMapView() {
        return mapView;
    }

    public WaypointManager getWaypointManager() {
        return waypointManager;
    }

    /**
     * Location and sensor callbacks are stopped before the map view is destroyed, so no late
     * callback reaches the position manager.
     */
    public void destroy() {
        locationManager.removeUpdates(locationListener);
        sensorManager.unregisterListener(compassSensorListener);
        mapView.destroy();
        container.removeAllViews();
    }

    // Add-ons and the user's position

    private MapViewAddOns mapViewAddOns;
    private MapViewPositionManager positionManager;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    /**
     * The latest accelerometer and magnetometer readings. The compass combines the newest of each,
     * so a heading is first computed only once both have arrived (hasGravity, hasGeomagnetic).
     */
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;

    /**
     * The scale bar, north arrow and labels over the map, and the position marker on it fed by
     * Android's location and sensor services.
     */
    private void setUpAddOnsAndPosition(Context context, Preferences preferences) {
        float pixelDensity = mapView.getPixelDensity();
        // The scale bar starts with the system of measurement from preferences;
        // setSystemOfMeasurement changes it later.
        mapViewAddOns = new MapViewAddOns(context, container, pixelDensity, preferences.getSystemOfMeasurement());
        // The scale bar needs the map's projection to turn pixels into distances.
        mapViewAddOns.getMapScale().setProjectionParameters(mapView.getMap().getProjectionParameters());
        mapViewAddOns.setMapCopyright(mapView.getMap().getCopyright());
        // No cache share is shown until updateAddOns at the end of this method computes one.
        mapViewAddOns.setCachePercentage(null);
        // From here on, scroll, zoom, rotation and render events refresh the add-ons through
        // addOnsUpdater.
        mapView.addTileViewEventListener(addOnsUpdater);

        // The position manager must exist before location and sensor updates start, because their
        // listeners call it.
        positionManager = new MapViewPositionManager(context, mapView);
        positionManager.setShowAccuracyView(preferences.getShowLocationAccuracy());
        positionManager.setPositionMarkerColor(preferences.getPositionMarkerColor());

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Does nothing without the fine-location permission; startLocationUpdates can be called
        // again once it is granted.
        startLocationUpdates(context);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The one compass listener is registered for the default sensor of each SensorType the
        // device has; absent sensors are skipped.
        for (SensorType sensorType : SensorType.values()) {
            Sensor sensor = sensorManager.getDefaultSensor(sensorType.getAndroidSensorType());
            if (sensor != null) {
                sensorManager.registerListener(compassSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        // Fills the add-ons once for the opening view, before any map event arrives.
        updateAddOns();
    }

    public MapViewAddOns getMapViewAddOns() {
        return mapViewAddOns;
    }

    public MapViewPositionManager getPositionManager() {
        return positionManager;
    }

    public void setSystemOfMeasurement(FormatSystemOfMeasurement systemOfMeasurement) {
        // Changes only the scale bar's units, then redraws at once instead of waiting for the next
        // map event.
        mapViewAddOns.getMapScale().setSystemOfMeasurement(systemOfMeasurement);
        updateAddOns();
    }

    /**
     * The scale bar follows the map's scale, the north arrow points to true north on the screen
     * and the cache label shows the share of the visible tiles that are in the tile cache.
     */
    private void updateAddOns() {
        mapViewAddOns.getMapScale().update(mapView.getXYBounds(), mapView.getScale());
        // The view rotation is the angle of true north from the screen's top, so the arrow, drawn
        // pointing up, turns toward north.
        mapViewAddOns.getNorthArrow().setRotation((float) mapView.getTrueNorthAngleAtCenterInDegreesRelativeToScreenTop());
        mapViewAddOns.setCachePercentage(getCachedShareOfVisibleTiles());
    }

    /**
     * Null while no tiles are visible.
     */
    private Float getCachedShareOfVisibleTiles() {
        TileReader tileReader = mapView.getTileImageLayer().getTileReader();
        ArrayList<Tile> tiles = mapView.getDetailManager().getVisibleTiles();
        // With no reader or no visible tiles the result is null, which also avoids dividing by
        // zero below.
        if (tileReader == null || tiles.isEmpty()) {
            return null;
        }
        int cached = 0;
        for (Tile tile : tiles) {
            // A tile counts when the reader has it cached at its zoom level, column and row.
            if (tileReader.isCached(tile.getDetailLevel().getZoomLevel(), tile.getColumn(), tile.getRow())) {
                cached++;
            }
        }
        // A share from 0 to 1, not a percent: 3 cached tiles out of 12 visible gives 0.25.
        return (float) cached / tiles.size();
    }

    private final MapScrollView.TileViewEventListener addOnsUpdater = new MapScrollView.TileViewEventListener() {
        @Override
        public void onScaleChanged(double scale) {
            // The position marker gets the new scale before the add-ons are redrawn.
            positionManager.setScale(scale);
            updateAddOns();
        }

        @Override
        public void onZoomComplete(double scale) {
            updateAddOns();
        }

        @Override
        public void onScrollChanged(int x, int y) {
            updateAddOns();
        }

        @Override
        public void didRotate() {
            updateAddOns();
        }

        @Override
        public void onRenderComplete() {
            // Rendering can change which tiles are cached but not the scale or rotation, so only
            // the cache share is refreshed.
            mapViewAddOns.setCachePercentage(getCachedShareOfVisibleTiles());
        }

        // The remaining events do not change anything the add-ons show.
        @Override public void onDetailLevelChanged() { }
        @Override public void onZoomStart(double scale) { }
        @Override public void onBoundsChanged(DBRect dbBounds, boolean animated) { }
        @Override public void onRenderStart() { }
        @Override public void onFingerDown(int x, int y) { }
        @Override public void onFingerUp(int x, int y) { }
        @Override public void onDoubleTap(int x, int y) { }
        @Override public void onFling(int x1, int y1, int x2, int y2) { }
        @Override public void onFlingComplete(int x, int y) { }
        @Override public void onPinch(int x, int y) { }
        @Override public void onPinchStart(int x, int y) { }
        @Override public void onPinchComplete(int x, int y) { }
        @Override public void onDrag(int x, int y) { }
        @Override public void onTap(Point mapTapPoint, Point tapPointOnScreen) { }
    };

    /**
     * Starts the location updates when the app may read the location; called again once the user
     * allows it.
     */
    public void startLocationUpdates(Context context) {
        // myPid and myUid make this a check of the app's own permission.
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Both providers feed the same listener; only providers the device lists are requested.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                // At most one update a second with no minimum distance, delivered on the main
                // thread.
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
            }
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix is passed on, and the compass later reads it back as the last known
            // location to get the declination.
            positionManager.onLocationChanged(new ExtendedLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * The compass: the heading of the device's top from the accelerometer and the magnetic field,
     * turned from magnetic to true north once a location is known.
     */
    private final SensorEventListener compassSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each event updates only its own sensor's reading; the other one is reused from
            // earlier events.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied because the system may reuse the event's array.
                System.arraycopy(event.values, 0, gravity, 0, 3);
                hasGravity = true;
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                hasGeomagnetic = true;
            }
            float[] rotation = new float[9];
            // No heading is produced until both readings exist, or when getRotationMatrix reports
            // failure.
            if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                return;
            }
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is the azimuth from magnetic north in radians, -π to π, so the
            // heading here runs from -180 to 180 degrees.
            float heading = (float) Math.toDegrees(orientation[0]);
            ExtendedLocation location = positionManager.getLastKnownLocation();
            if (location != null) {
                Location l = location.getLocation();
                // Declination turns the magnetic heading into a true one, east positive: a heading
                // of 10 with a declination of 2 gives 12.
                heading += new GeomagneticField((float) l.getLatitude(), (float) l.getLongitude(),
                        (float) l.getAltitude(), l.getTime()).getDeclination();
            }
            // The heading may still be negative here, so it is mapped before it is passed on.
            positionManager.didUpdateCompasHeading((float) Angle.mapTo0to360(heading));
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Accuracy changes for sensor types not known to SensorType are ignored.
            SensorType sensorType = SensorType.withAndroidSensorType(sensor.getType());
            if (sensorType != null) {
                positionManager.didUpdateCompassSensorAccuracy(sensorType, SensorAccuracy.withSensorStatus(accuracy));
            }
        }
    };
    private RouteManager routeManager;
    private RoutePlanner routePlanner;

    /**
     * The routes on the map, made at the first call.
     */
    public RouteManager getRouteManager() {
        if (routeManager == null) {
            routeManager = new RouteManager(TopoGPSApp.getInstance(mapView.getContext()).getPreferences());
        }
        return routeManager;
    }

    /**
     * The route being planned on the map, made at the first call.
     */
    public RoutePlanner getRoutePlanner() {
        if (routePlanner == null) {
            routePlanner = new RoutePlanner(TopoGPSApp.getInstance(mapView.getContext()).getPreferences());
        }
        return routePlanner;
    }
}
