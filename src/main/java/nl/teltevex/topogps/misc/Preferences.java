/*
 * Reads and writes the user's settings in one private SharedPreferences file, with one key per
 * setting. Each getter supplies its own default for a key that was never written. Each setter
 * writes through apply, so the next getter sees the new value at once while the file is written in
 * the background. Enum-like settings are stored by raw value or constant name, route line settings
 * under a key with the line index appended, and the displayed coordinate types as one comma-joined
 * string.
 */
package nl.teltevex.topogps.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import java.util.Arrays;
import java.util.List;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The user's settings, kept in the app's SharedPreferences.
 */
public class Preferences {

    /**
     * The name of the preferences file. Changing it or any key below leaves the values stored
     * earlier unread.
     */
    private static final String NAME = "preferences";
    private static final String KEY_SYSTEM_OF_MEASUREMENT = "systemOfMeasurement";
    private static final String KEY_ANGLE_FORMAT = "angleFormat";

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public FormatSystemOfMeasurement getSystemOfMeasurement() {
        // An absent key reads as METRIC's raw value, and METRIC is also passed to
        // createWithRawValue as the fallback.
        return FormatSystemOfMeasurement.createWithRawValue(
                sharedPreferences.getInt(KEY_SYSTEM_OF_MEASUREMENT, FormatSystemOfMeasurement.METRIC.getRawValue()),
                FormatSystemOfMeasurement.METRIC);
    }

    public void setFormatSystemOfMeasurement(FormatSystemOfMeasurement systemOfMeasurement) {
        sharedPreferences.edit().putInt(KEY_SYSTEM_OF_MEASUREMENT, systemOfMeasurement.getRawValue()).apply();
    }

    public AngleFormat getAngleFormat() {
        return AngleFormat.createWithRawValue(
                sharedPreferences.getInt(KEY_ANGLE_FORMAT, AngleFormat.DEGREES.getRawValue()), AngleFormat.DEGREES);
    }

    private static final String KEY_TILE_SERVER_URL = "tileServerURL";

    /**
     * The address of the server that map tiles are downloaded from ("" for none).
     */
    public String getTileServerURL() {
        // TileReader downloads nothing while this is the empty default.
        return sharedPreferences.getString(KEY_TILE_SERVER_URL, "");
    }

    public void setTileServerURL(String url) {
        sharedPreferences.edit().putString(KEY_TILE_SERVER_URL, url).apply();
    }

    private static final String KEY_SHOW_LOCATION_ACCURACY = "showLocationAccuracy";

    /**
     * Whether the circle of the location's accuracy is shown around the position marker.
     */
    public boolean getShowLocationAccuracy() {
        return sharedPreferences.getBoolean(KEY_SHOW_LOCATION_ACCURACY, false);
    }

    public void setShowLocationAccuracy(boolean showLocationAccuracy) {
        sharedPreferences.edit().putBoolean(KEY_SHOW_LOCATION_ACCURACY, showLocationAccuracy).apply();
    }

    private static final String KEY_FIND_ADDRESSES_AUTOMATICALLY = "findAddressesAutomatically";

    public boolean getFindAddressesAutomatically() {
        // Finding addresses is on by default.
        return sharedPreferences.getBoolean(KEY_FIND_ADDRESSES_AUTOMATICALLY, true);
    }

    /**
     * Keys of the settings below. The route line keys are prefixes that are completed with the
     * line index, e.g. routeLineColor2.
     */
    private static final String KEY_DISPLAY_ORIENTATION = "displayOrientation";
    private static final String KEY_AUTO_LOCK_DISPLAY = "autoLockDisplay";
    private static final String KEY_ALLOW_CELLULAR_TILE_DOWNLOAD = "allowCellularTileDownload";
    private static final String KEY_CACHE_DIRECTORY = "cacheDirectory";
    private static final String KEY_RECORD_LINE_COLOR = "recordLineColor";
    private static final String KEY_RECORD_LINE_WIDTH = "recordLineWidth";
    private static final String KEY_PLAN_LINE_COLOR = "planLineColor";
    private static final String KEY_PLAN_LINE_WIDTH = "planLineWidth";
    private static final String KEY_ROUTE_LINE_COLOR = "routeLineColor";
    private static final String KEY_ROUTE_LINE_WIDTH = "routeLineWidth";
    private static final String KEY_POSITION_MARKER_COLOR = "positionMarkerColor";
    private static final String KEY_SHOW_TRUE_NORTH_ARROW = "showTrueNorthArrow";
    private static final String KEY_SHOW_ROUTE_DISTANCE_MARKERS = "showRouteDistanceMarkers";
    private static final String KEY_SHOW_ROUTE_COURSE_MARKERS = "showRouteCourseMarkers";
    private static final String KEY_SAVE_SEARCH_RESULTS_AS_WAYPOINT = "saveSearchResultsAsWaypoint";
    private static final String KEY_DISPLAYED_COORDINATE_TYPES = "displayedCoordinateTypes";

    /**
     * Line widths are in points (pixels at density 1).
     */
    private static final int DEFAULT_LINE_WIDTH = 4;
    /**
     * ARGB colours, used while the record and plan line colours were never set.
     */
    private static final int DEFAULT_RECORD_LINE_COLOR = 0xFFE53935;
    private static final int DEFAULT_PLAN_LINE_COLOR = 0xFF8E24AA;
    /**
     * Route line i has the default colour i; their number is the number of route lines.
     */
    public static final int[] DEFAULT_ROUTE_LINE_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF00ACC1, 0xFFD81B60};

    /**
     * An ActivityInfo.SCREEN_ORIENTATION_ value; SCREEN_ORIENTATION_USER while not locked.
     */
    public int getDisplayOrientation() {
        // The default SCREEN_ORIENTATION_USER means that nothing stored counts as not locked.
        return sharedPreferences.getInt(KEY_DISPLAY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public void setDisplayOrientation(int displayOrientation) {
        sharedPreferences.edit().putInt(KEY_DISPLAY_ORIENTATION, displayOrientation).apply();
    }

    public boolean isDisplayOrientationLocked() {
        // Any stored value other than SCREEN_ORIENTATION_USER counts as locked; storing USER again
        // unlocks.
        return getDisplayOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER;
    }

    /**
     * Whether the display may switch off as usual; when not, the screens keep it on.
     */
    public boolean shouldAutoLockDisplay() {
        // True by default, so the display may switch off unless the user asks to keep it on.
        return sharedPreferences.getBoolean(KEY_AUTO_LOCK_DISPLAY, true);
    }

    public void setShouldAutoLockDisplay(boolean autoLockDisplay) {
        sharedPreferences.edit().putBoolean(KEY_AUTO_LOCK_DISPLAY, autoLockDisplay).apply();
    }

    public boolean getAllowCellularTileDownload() {
        // True by default.
        return sharedPreferences.getBoolean(KEY_ALLOW_CELLULAR_TILE_DOWNLOAD, true);
    }

    public void setAllowCellularTileDownload(boolean allow) {
        sharedPreferences.edit().putBoolean(KEY_ALLOW_CELLULAR_TILE_DOWNLOAD, allow).apply();
    }

    /**
     * Path of the chosen tile cache location; "" for none chosen.
     */
    public String getCacheDirectory() {
        // CacheDirectoriesManager compares this with each location's path. The empty default
        // matches none of them, so the internal storage is used.
        return sharedPreferences.getString(KEY_CACHE_DIRECTORY, "");
    }

    public void setCacheDirectory(String path) {
        // Takes File.getPath of the chosen location, the same form CacheDirectoriesManager
        // compares against.
        sharedPreferences.edit().putString(KEY_CACHE_DIRECTORY, path).apply();
    }

    public int getRecordLineColor() {
        return sharedPreferences.getInt(KEY_RECORD_LINE_COLOR, DEFAULT_RECORD_LINE_COLOR);
    }

    public void setRecordLineColor(int color) {
        sharedPreferences.edit().putInt(KEY_RECORD_LINE_COLOR, color).apply();
    }

    public int getRecordLineWidth() {
        // The record line, the plan line and every route line default to a width of 4 points.
        return sharedPreferences.getInt(KEY_RECORD_LINE_WIDTH, DEFAULT_LINE_WIDTH);
    }

    public void setRecordLineWidth(int width) {
        sharedPreferences.edit().putInt(KEY_RECORD_LINE_WIDTH, width).apply();
    }

    public int getPlanLineColor() {
        return sharedPreferences.getInt(KEY_PLAN_LINE_COLOR, DEFAULT_PLAN_LINE_COLOR);
    }

    public void setPlanLineColor(int color) {
        sharedPreferences.edit().putInt(KEY_PLAN_LINE_COLOR, color).apply();
    }

    public int getPlanLineWidth() {
        return sharedPreferences.getInt(KEY_PLAN_LINE_WIDTH, DEFAULT_LINE_WIDTH);
    }

    public void setPlanLineWidth(int width) {
        sharedPreferences.edit().putInt(KEY_PLAN_LINE_WIDTH, width).apply();
    }

    /**
     * Route lines beyond the defaults repeat them: line 5 has the colour of line 0.
     */
    public int getRouteLineColor(int index) {
        // The key is the prefix plus the index, e.g. routeLineColor7. While that key is unset,
        // index 7 takes default 7 % 5 = 2, the third colour. The index must not be negative,
        // because the remainder would then be negative and fall outside the array.
        return sharedPreferences.getInt(KEY_ROUTE_LINE_COLOR + index,
                DEFAULT_ROUTE_LINE_COLORS[index % DEFAULT_ROUTE_LINE_COLORS.length]);
    }

    public void setRouteLineColor(int index, int color) {
        // Writes only this index's key; the default colours of the other lines stay as they are.
        sharedPreferences.edit().putInt(KEY_ROUTE_LINE_COLOR + index, color).apply();
    }

    public int getRouteLineWidth(int index) {
        // Widths do not cycle: each index has its own key, with the same default of 4.
        return sharedPreferences.getInt(KEY_ROUTE_LINE_WIDTH + index, DEFAULT_LINE_WIDTH);
    }

    public void setRouteLineWidth(int index, int width) {
        sharedPreferences.edit().putInt(KEY_ROUTE_LINE_WIDTH + index, width).apply();
    }

    public PositionMarkerColor getPositionMarkerColor() {
        // Stored by constant name. valueOf throws IllegalArgumentException for a stored name that
        // matches no PositionMarkerColor constant, so the constant names must stay as they are.
        return PositionMarkerColor.valueOf(sharedPreferences.getString(KEY_POSITION_MARKER_COLOR, PositionMarkerColor.BLUE.name()));
    }

    public void setPositionMarkerColor(PositionMarkerColor positionMarkerColor) {
        sharedPreferences.edit().putString(KEY_POSITION_MARKER_COLOR, positionMarkerColor.name()).apply();
    }

    public boolean getShowTrueNorthArrow() {
        // The true north arrow and both kinds of route markers are shown by default; saving search
        // results as waypoints is off by default.
        return sharedPreferences.getBoolean(KEY_SHOW_TRUE_NORTH_ARROW, true);
    }

    public void setShowTrueNorthArrow(boolean show) {
        sharedPreferences.edit().putBoolean(KEY_SHOW_TRUE_NORTH_ARROW, show).apply();
    }

    public boolean getShowRouteDistanceMarkers() {
        return sharedPreferences.getBoolean(KEY_SHOW_ROUTE_DISTANCE_MARKERS, true);
    }

    public void setShowRouteDistanceMarkers(boolean show) {
        sharedPreferences.edit().putBoolean(KEY_SHOW_ROUTE_DISTANCE_MARKERS, show).apply();
    }

    public boolean getShowRouteCourseMarkers() {
        return sharedPreferences.getBoolean(KEY_SHOW_ROUTE_COURSE_MARKERS, true);
    }

    public void setShowRouteCourseMarkers(boolean show) {
        sharedPreferences.edit().putBoolean(KEY_SHOW_ROUTE_COURSE_MARKERS, show).apply();
    }

    public boolean getSaveSearchResultsAsWaypoint() {
        return sharedPreferences.getBoolean(KEY_SAVE_SEARCH_RESULTS_AS_WAYPOINT, false);
    }

    public void setSaveSearchResultsAsWaypoint(boolean save) {
        sharedPreferences.edit().putBoolean(KEY_SAVE_SEARCH_RESULTS_AS_WAYPOINT, save).apply();
    }

    public void setFindAddressesAutomatically(boolean find) {
        sharedPreferences.edit().putBoolean(KEY_FIND_ADDRESSES_AUTOMATICALLY, find).apply();
    }

    public void setAngleFormat(AngleFormat angleFormat) {
        sharedPreferences.edit().putInt(KEY_ANGLE_FORMAT, angleFormat.getRawValue()).apply();
    }

    /**
     * The coordinate types shown where a position is displayed, in ProjectionID order; by default
     * the three WGS84 notations. Stored as their raw values joined by commas.
     */
    public FList<ProjectionID> getDisplayedCoordinateTypes() {
        final FList<ProjectionID> types = new FList<>();
        final String stored = sharedPreferences.getString(KEY_DISPLAYED_COORDINATE_TYPES, null);
        // Null only when the types were never saved. A saved empty list is stored as an empty
        // string and reads back as empty, not as these defaults.
        if (stored == null) {
            types.add(ProjectionID.WGS84);
            types.add(ProjectionID.WGS84_DEGREE_MINUTES);
            types.add(ProjectionID.WGS84_DEGREE_MINUTES_SECONDS);
            return types;
        }
        // Splitting an empty string gives one empty element, which matches no raw value. Raw
        // values are compared as strings, so they must be written in String.valueOf form, as the
        // setter does.
        final List<String> rawValues = Arrays.asList(stored.split(","));
        // Walks ProjectionID.values(), so the result follows declaration order whatever the stored
        // order, holds no duplicates and skips stored values that match no constant. For example,
        // stored "3,1" yields the constants with raw values 1 and 3, in their declaration order.
        for (ProjectionID projectionID : ProjectionID.values()) {
            if (rawValues.contains(String.valueOf(projectionID.getRawValue()))) types.add(projectionID);
        }
        return types;
    }

    public void setDisplayedCoordinateTypes(FList<ProjectionID> types) {
        final StringBuilder stored = new StringBuilder();
        for (ProjectionID projectionID : types) {
            // A comma goes before every value but the first: raw values 1 and 3 give "1,3", and an
            // empty list gives an empty string.
            if (stored.length() > 0) stored.append(',');
            stored.append(projectionID.getRawValue());
        }
        sharedPreferences.edit().putString(KEY_DISPLAYED_COORDINATE_TYPES, stored.toString()).apply();
    }
}
