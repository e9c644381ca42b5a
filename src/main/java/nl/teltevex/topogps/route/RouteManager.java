package nl.teltevex.topogps.route;

import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;

/**
 * The routes shown on the map: the unit system of their distance markers and whether distance
 * and course markers are shown along them. Starts from Preferences; the settings change it while
 * the map is live.
 */
public class RouteManager {

    private FormatSystemOfMeasurement systemOfMeasurement;
    private boolean showDistanceMarkers;
    private boolean showCourseMarkers;

    public RouteManager(Preferences preferences) {
        systemOfMeasurement = preferences.getSystemOfMeasurement();
        showDistanceMarkers = preferences.getShowRouteDistanceMarkers();
        showCourseMarkers = preferences.getShowRouteCourseMarkers();
    }

    public void setSystemOfMeasurement(FormatSystemOfMeasurement systemOfMeasurement) {
        this.systemOfMeasurement = systemOfMeasurement;
    }

    public FormatSystemOfMeasurement getSystemOfMeasurement() {
        return systemOfMeasurement;
    }

    public void setShowDistanceMarkers(boolean showDistanceMarkers) {
        this.showDistanceMarkers = showDistanceMarkers;
    }

    public boolean getShowDistanceMarkers() {
        return showDistanceMarkers;
    }

    public void setShowCourseMarkers(boolean showCourseMarkers) {
        this.showCourseMarkers = showCourseMarkers;
    }

    public boolean getShowCourseMarkers() {
        return showCourseMarkers;
    }
}
