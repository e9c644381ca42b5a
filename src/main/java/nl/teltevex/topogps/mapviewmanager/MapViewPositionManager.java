/*
 * Keeps the user's position marker and optional accuracy view on the map view in step with
 * location and compass updates. It can also keep the map centred on the location and rotated to
 * the heading. Fixes arrive through onLocationChanged, which stores the fix and its speed, moves
 * the markers, feeds the to-go distance manager and recentres when auto-centre is on. The heading
 * comes from the GPS bearing while moving at 0.5 m/s or more and from the compass otherwise, and
 * both pass through the change tolerance in updateHeading. Both markers live in the map view's
 * rotatable marker manager, and setMapView re-attaches them when the map view changes.
 */
package nl.teltevex.topogps.mapviewmanager;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import nl.teltevex.topogps.location.ExtendedLocation;
import nl.teltevex.topogps.location.ExtendedLocationListener;
import nl.teltevex.topogps.location.compass.CompassListener;
import nl.teltevex.topogps.location.compass.SensorAccuracy;
import nl.teltevex.topogps.location.compass.SensorType;
import nl.teltevex.topogps.main.screen.addons.dashboard.ToGoDistanceManager;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.mapviewmanager.mapview.PositionMarkerAccuracyView;
import nl.teltevex.topogps.marker.PositionMarker;
import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.tools.Angle;
import nl.teltevex.topogps.tools.ViewTools;

public class MapViewPositionManager implements ExtendedLocationListener, CompassListener {

    /**
     * Speed threshold in metres per second, the unit of Android's Location.getSpeed. At or above
     * it the GPS bearing drives the heading; below it the compass does.
     */
    private static final double BEARING_HEADING_MINIMAL_SPEED = 0.5;
    private final PositionMarker positionMarker;
    private final PositionMarkerAccuracyView accuracyView;
    private boolean showAccuracyView = false;
    private MapView mapView;
    private boolean autoCenterOnLocation = false;
    private boolean autoRotateToDirection = false;
    /**
     * The most recent fix, replayed into the markers whenever they are re-attached; null until the
     * first fix.
     */
    private ExtendedLocation lastKnownLocation = null;
    /**
     * The heading in degrees last accepted by updateHeading. It starts at 0, so the first update
     * is measured against 0.
     */
    private float lastKnownHeading = 0;
    /**
     * The speed from the last fix. It is 0 before any fix, so the compass drives the heading at
     * first.
     */
    private float lastKnownSpeed = 0;

    private MapViewPositionManagerAutoCenterAndRotateListener autoCenterAndRotateListener = null;
    private final ToGoDistanceManager toGoDistanceManager = new ToGoDistanceManager();

    public MapViewPositionManager(Context context, MapView mapView) {
        this.mapView = mapView;

        positionMarker = new PositionMarker(context);
        // setZ exists only from API 21; on older versions the marker's elevation is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            positionMarker.setZ(1);
        }
        // Hidden until a fix places it; from then on movePositionMarker sets its visibility.
        positionMarker.setVisibility(View.INVISIBLE);

        accuracyView = new PositionMarkerAccuracyView(context, mapView.getPixelDensity());
        accuracyView.setVisibility(View.INVISIBLE);

        // Attaches the marker and the accuracy view to this map view's marker manager.
        setMapView(mapView);
        // Once the map view has its size, the accuracy view gets the size addAccuarcyViewIfAllowed
        // gives it. Only its parameters change here, as a layout asked for during this layout is
        // lost; the layout of the next location applies them.
        mapView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            ViewGroup.LayoutParams params = accuracyView.getLayoutParams();
            if (params != null) {
                params.width = params.height = Math.max(mapView.getScreenHeight(), mapView.getScreenWidth());
            }
        });
    }




    public void setPositionMarkerColor(PositionMarkerColor positionMarkerColor){
        accuracyView.setColor(positionMarkerColor);
        positionMarker.setColor(positionMarkerColor);
    }



    /**
     * Turning the view on re-adds and repositions it. Turning it off only removes it from the
     * marker manager, and movePositionMarker then leaves its visibility alone.
     */
    public void setShowAccuracyView(boolean showAccuracyView) {
        this.showAccuracyView = showAccuracyView;

        if (showAccuracyView) {
            addAccuarcyViewIfAllowed();
        }
        else {
            // remove accuracy view
            mapView.getRotatableVisibleMarkerManager().removeMarker(accuracyView);
        }
    }


    /**
     * Detaches the view first, because a view that already has a parent cannot be added again, so
     * repeated calls never add it twice. It is also hidden, so it stays invisible until
     * movePositionMarker finds the location projectable.
     */
    private void addAccuarcyViewIfAllowed () {
        ViewTools.removeFromParent(accuracyView);
        accuracyView.setVisibility(View.INVISIBLE);

        if (!showAccuracyView) {
            return;
        }

        // The view is a square with the longer screen side; for example, a 1080 by 1920 px screen
        // gives 1920 by 1920 px.
        final int maxSideInPixels = Math.max(mapView.getScreenHeight(), mapView.getScreenWidth());
        mapView.getRotatableVisibleMarkerManager().addMarker(
                accuracyView,
                0,0,
                -0.5f,-0.5f,
                maxSideInPixels, maxSideInPixels);

        // Replays the last fix so a re-added view shows at once instead of waiting for the next
        // location.
        if (lastKnownLocation != null) {
            movePositionMarker(lastKnownLocation.getPositionWGS(), lastKnownLocation.getLocation().getAccuracy());
        }
    }





    public ToGoDistanceManager getToGoDistanceManager() {
        return toGoDistanceManager;
    }



    /**
     * Swaps the target map view and re-attaches both markers to its marker manager. The accuracy
     * view goes in before the position marker, and the last fix, if any, is replayed.
     */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;

        // detach marker from current parent
        ViewTools.removeFromParent(positionMarker);

        // add as a rotatable marker to the marker manager
        final int markerWidthInPix = Math.round(mapView.getPixelDensity() * 40.0f);
        final int markerHeightInPix = markerWidthInPix;

        // hidden until a location is known
        positionMarker.setVisibility(View.INVISIBLE);

        addAccuarcyViewIfAllowed();
        mapView.getRotatableVisibleMarkerManager().addMarker(
                positionMarker,
                0,0,
                -0.5f,-0.5f,
                markerWidthInPix, markerHeightInPix);

        if (lastKnownLocation != null) {
            movePositionMarker(lastKnownLocation.getPositionWGS(), lastKnownLocation.getLocation().getAccuracy());
        }
    }




    public void setAutoCenterAndRotateListener(MapViewPositionManagerAutoCenterAndRotateListener autoCenterAndRotateListener) {
        this.autoCenterAndRotateListener = autoCenterAndRotateListener;
    }




    public PositionMarker getPositionMarker() {
        return positionMarker;
    }




    public ExtendedLocation getLastKnownLocation() {
        return lastKnownLocation;
    }




    /**
     * Removes only the position marker from the marker manager; setMapView is the method here that
     * adds it again.
     */
    public void willChangeBaseLayer() {
        // remove marker before base layer changes
        mapView.getRotatableVisibleMarkerManager().removeMarker(positionMarker);
    }




    public boolean isAutoCenterOnLocation() {
        return autoCenterOnLocation;
    }




    public boolean isAutoRotateToDirection() {
        return autoRotateToDirection;
    }




    /**
     * Enabling recentres at once when a fix is known, since centerMapOnLocation ignores null. The
     * listener is told about both enabling and disabling.
     */
    public void setAutoCenterOnLocation(boolean autoCenterOnLocation) {
        this.autoCenterOnLocation = autoCenterOnLocation;

        // call centerMapOnLocation, so the map is centered immediately on the current location
        if (autoCenterOnLocation) {
            centerMapOnLocation(lastKnownLocation);
        }

        if (autoCenterAndRotateListener != null) {
            autoCenterAndRotateListener.mapViewManagerDidSetAutoCenterOnLocation(autoCenterOnLocation);
        }
    }




    /**
     * Enabling also turns on auto-centre, which notifies the listener of that change first. It
     * then rotates the map about the last fix by the negated heading: a heading of 90 degrees
     * gives a map angle of -90 relative to true north.
     */
    public void setAutoRotateToDirection(boolean autoRotateToDirection, boolean animated) {
        this.autoRotateToDirection = autoRotateToDirection;

        // enable auto-center
        if (autoRotateToDirection) {
            setAutoCenterOnLocation(true);

            if (this.lastKnownLocation != null) {
                DBPoint pointWGS = this.lastKnownLocation.getPositionWGS();
                mapView.setRotationAnchorAtWGS(pointWGS,false);
                mapView.setRotationAngleInDegreesRelativeToTrueNorth(lastKnownHeading*-1,animated);
            }
        }
        else {
            // disable autoRotation only when animated
            if (animated) {
                // The anchor returns to the view centre before the angle animates back to 0
                // relative to the base rotation.
                mapView.setRotationAnchorAtCenter();
                mapView.setRotationAngleRelativeToBaseRotation(0, true);
            }
            // if not animated, just maintain rotation
        }

        if (this.autoCenterAndRotateListener != null) {
            this.autoCenterAndRotateListener.mapViewManagerDidSetAutoRotateToDirection(autoRotateToDirection);
        }
    }



    private void movePositionMarker(final DBPoint pointWGS, float accuracy) {
        // A point the map's projection cannot represent hides the marker, and the accuracy view
        // when shown, and the move is skipped.
        boolean isLocationVisible = mapView.getCoordinate().getProjection().isProjectableWGS84(pointWGS);

        positionMarker.setVisibility(isLocationVisible ? View.VISIBLE : View.INVISIBLE);
        if (showAccuracyView) {
            accuracyView.setVisibility(isLocationVisible ? View.VISIBLE : View.INVISIBLE);
        }

        if (isLocationVisible) {
            // move the markers to the location
            final DBPoint locationXY = mapView.getCoordinate().xyFromWGS(pointWGS);
            mapView.getRotatableVisibleMarkerManager().moveMarker(positionMarker,locationXY.rx(),locationXY.ry());
            // The accuracy view is moved even when hidden, so its position is already current if
            // it is shown later.
            mapView.getRotatableVisibleMarkerManager().moveMarker(accuracyView,locationXY.rx(),locationXY.ry());

            if (showAccuracyView) {
                // Only a shown accuracy view receives the accuracy, coordinate and scale it needs
                // to update itself.
                accuracyView.didUpdatePosition(pointWGS, locationXY, accuracy, mapView.getCoordinate(), mapView.getScale());
            }
        }
    }




    private void centerMapOnLocation(ExtendedLocation extendedLocation) {
        if (extendedLocation == null) {
            return;
        }
        // Centres without animation, so repeated fixes do not stack animations.
        mapView.setWGSCenter(extendedLocation.getPositionWGS(),false);
    }




    // implementation ExtendedLocationListener
    @Override
    public void onLocationChanged(ExtendedLocation extendedLocation) {
        // Order matters: the fix is stored first so later re-attachments can replay it. Speed is
        // stored before the bearing check, so compass updates that arrive before the next fix use
        // this fix's speed.
        lastKnownLocation = extendedLocation;

        movePositionMarker(extendedLocation.getPositionWGS(), extendedLocation.getLocation().getAccuracy());
        toGoDistanceManager.onLocationChanged(extendedLocation);

        if (autoCenterOnLocation) {
            centerMapOnLocation(extendedLocation);
        }

        // Example: a speed of 1.2 m/s passes the 0.5 threshold, so the bearing is applied with a 5
        // degree tolerance. Compass updates are then ignored until a fix below 0.5 m/s arrives.
        lastKnownSpeed = extendedLocation.getLocation().getSpeed();
        if (lastKnownSpeed >= BEARING_HEADING_MINIMAL_SPEED) {
            final float newBearing = extendedLocation.getLocation().getBearing();
            updateHeading(newBearing,5.0f);
        }
    }




    // implementation CompassListener
    @Override
    public void didUpdateCompasHeading(float newHeading) {
        // Compass headings use a wider 10 degree tolerance and are skipped while the last fix was
        // fast enough for the bearing to take over.
        if (lastKnownSpeed < BEARING_HEADING_MINIMAL_SPEED) {
            updateHeading(newHeading,10.0f);
        }
    }




    @Override
    public void didUpdateCompassSensorAccuracy(SensorType sensorType, SensorAccuracy sensorAccuracy) {
    }




    /**
     * lastKnownHeading changes only when an update passes the tolerance, so each new heading is
     * compared with the last accepted heading, not the last received one. Both the bearing and the
     * compass path go through here with their own tolerance.
     */
    public void updateHeading(float newHeading, float tolerance) {
        if (Angle.degreesDistance(lastKnownHeading, newHeading) < tolerance ) {
            // change below tolerance, do nothing
            return;
        }

        lastKnownHeading = newHeading;

        // Update marker heading
        positionMarker.setHeading(newHeading);

        // Update map rotation.
        if (autoRotateToDirection && !mapView.isRotationAnimatingRunning()) {
            // Reached only when no rotation animation is running, so a heading that arrives
            // mid-animation turns the marker but not the map. Unlike setAutoRotateToDirection,
            // which anchors on the location, this turns the map about the view centre by the
            // negated heading.
            mapView.setRotationAnchorAtCenter();
            mapView.setRotationAngleInDegreesRelativeToTrueNorth(newHeading*-1,false);
        }
    }


    /**
     * The scale is forwarded only while the accuracy view is shown.
     */
    public void setScale(double scale) {
        if (showAccuracyView) {
            accuracyView.setScale(scale);
        }
    }
}
