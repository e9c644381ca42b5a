/*
 * Builds the settings activity under Robolectric with a battery optimisation screen registered,
 * and lays out its list so every row has a view. It reads the section headers, flips switches by
 * title and checks the stored preferences and the live map, route and tile objects. It also taps
 * rows by id to check the started intents, and reopens the screen to see stored choices. The
 * layout, view search and tapping helpers come from SettingsScreensTest; flip, countTexts and
 * position walk the adapter to find rows.
 */
package nl.teltevex.topogps.settings;

import static nl.teltevex.topogps.settings.SettingsScreensTest.find;
import static nl.teltevex.topogps.settings.SettingsScreensTest.list;
import static nl.teltevex.topogps.settings.SettingsScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.rdzl.topo.gps.R;
import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.main.MainActivity;
import nl.teltevex.topogps.mapaddons.MapScale;
import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.mapview.PositionMarkerAccuracyView;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.positionsearch.DisplayCoordinateTypeSettingsActivity;
import nl.teltevex.topogps.standin.TileServer;
import nl.teltevex.topogps.table.BaseTableRow;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.TitleSwitchRow;

/**
 * The settings list in its activity: its sections, its switches and the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private TopoGPSApp app;
    private Preferences preferences;
    private ActivityController<SettingsActivity> controller;
    private ListView list;

    @Before
    public void setUp() {
        // The assertions read the preferences and map view manager of the app object returned by
        // getInstance.
        app = TopoGPSApp.getInstance(RuntimeEnvironment.getApplication());
        preferences = app.getPreferences();
        // A device with Android's battery optimisation screen.
        ResolveInfo batteryScreen = new ResolveInfo();
        batteryScreen.activityInfo = new ActivityInfo();
        batteryScreen.activityInfo.packageName = "com.android.settings";
        batteryScreen.activityInfo.name = "BatterySettings";
        // Registered before setup(), so it is in place when the activity is created; row 17 later
        // starts this intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), batteryScreen);
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // list() lays the window out 8000 pixels tall, so each row gets a child view whose index
        // equals its adapter position.
        list = list(controller.get());
    }

    private String text(int resourceID) {
        return app.getString(resourceID);
    }

    /**
     * Flips the switch of the row with the title.
     */
    private void flip(int titleResourceID) {
        // Child i is row i only because the whole list is laid out from the top.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BaseTableRow row = (BaseTableRow) list.getAdapter().getItem(i);
            // Matches by title text, so only the first switch row with that title is flipped.
            if (row instanceof TitleSwitchRow && text(titleResourceID).equals(row.getTextString(R.id.row_title_switch_title))) {
                // performClick toggles the switch as a user tap would.
                find(list.getChildAt(i), CompoundButton.class).performClick();
                return;
            }
        }
        // A missing row fails the test instead of passing without flipping anything.
        throw new AssertionError("no switch " + text(titleResourceID));
    }

    @Test
    public void listsItsSections() {
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only section header rows count, each title followed by '|'.
            if (list.getAdapter().getItem(i) instanceof SectionHeaderRow) {
                sections.append(((BaseTableRow) list.getAdapter().getItem(i)).getTextString(R.id.row_section_header_title)).append('|');
            }
        }
        // The last entry is a section header after Android whose title text is empty, which gives
        // the doubled bar at the end.
        assertEquals(text(R.string.settings_Display_orientation) + "|" + text(R.string.settings_displaySwitchOff) + "|"
                + text(R.string.settings_Map_tiles) + "|" + text(R.string.cache_StorageLocationMaps) + "|"
                + text(R.string.settings_Styles) + "|" + text(R.string.settings_map_add_on_title) + "|"
                + text(R.string.som_title) + "|" + text(R.string.general_Coordinates) + "|"
                + text(R.string.settings_searchResults) + "|" + text(R.string.settings_addressTitle) + "|Android||",
                sections.toString());
    }

    @Test
    public void switchesStoreTheirPreferenceAndReachTheLiveObjects() throws Exception {
        MapViewManager mapViewManager = app.getMapViewManager();

        // One flip turns locking on, so it starts off; the requested orientation becomes the
        // stored one.
        flip(R.string.settings_Lock);
        assertTrue(preferences.isDisplayOrientationLocked());
        assertEquals(preferences.getDisplayOrientation(), controller.get().getRequestedOrientation());
        flip(R.string.settings_Lock);
        // Flipping again unlocks the orientation and gives it back to the user setting.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, controller.get().getRequestedOrientation());

        // Turning automatic lock off shows the explanation footer exactly once.
        flip(R.string.settings_displayAutomaticLock);
        assertFalse(preferences.shouldAutoLockDisplay());
        assertEquals(1, countTexts(text(R.string.settings_screenExplanation)));

        // Over a cellular network no tile is downloaded while the switch is off; over wifi it is.
        flip(R.string.cache_use_cellular_network);
        assertFalse(preferences.getAllowCellularTileDownload());
        // A local tile server becomes the tile source; it is stopped in finally even when an
        // assertion fails.
        TileServer server = new TileServer(256).start();
        try {
            preferences.setTileServerURL(server.getURL());
            // On a connected mobile network, with cellular download off, the reader returns null.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, true));
            assertNull(new TileReader(app, MapID.NL_TOPO).readTile(3, 1, 2));
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
            new TileReader(app, MapID.NL_TOPO).readTile(3, 1, 2);
            // Only the wifi read reached the server, so the cellular attempt sent no request.
            assertEquals(1, server.getRequestCount());
        } finally {
            server.stop();
        }

        // The switch reaches the route manager and the route planner as well as the stored
        // preference.
        flip(R.string.settings_routeDistances);
        assertFalse(preferences.getShowRouteDistanceMarkers());
        assertFalse(mapViewManager.getRouteManager().getShowDistanceMarkers());
        assertFalse(mapViewManager.getRoutePlanner().getShowDistanceMarkers());
        flip(R.string.settings_routeCourseMarkers);
        assertFalse(preferences.getShowRouteCourseMarkers());
        assertFalse(mapViewManager.getRouteManager().getShowCourseMarkers());
        assertFalse(mapViewManager.getRoutePlanner().getShowCourseMarkers());

        flip(R.string.settings_searchSaveWaypoint);
        assertTrue(preferences.getSaveSearchResultsAsWaypoint());
        flip(R.string.settings_addressSetting);
        assertFalse(preferences.getFindAddressesAutomatically());

        // The accuracy circle joins the map's markers and leaves them again.
        ViewGroup markers = mapViewManager.getMapView().getRotatableVisibleMarkerManager();
        flip(R.string.settings_location_accuracy);
        assertTrue(preferences.getShowLocationAccuracy());
        // Turning it on adds the accuracy view as the last child of the rotatable marker group.
        assertTrue(markers.getChildAt(markers.getChildCount() - 1) instanceof PositionMarkerAccuracyView);
        flip(R.string.settings_location_accuracy);
        assertFalse(preferences.getShowLocationAccuracy());
        // Turning it off removes the view from every position, not just the last.
        for (int i = 0; i < markers.getChildCount(); i++) {
            assertFalse(markers.getChildAt(i) instanceof PositionMarkerAccuracyView);
        }
    }

    @Test
    public void displaySwitchesApplyToTheMainScreenWhenItResumes() {
        // The switches are flipped before MainActivity exists, so it applies them from the stored
        // preferences when it is built and resumed.
        flip(R.string.settings_Lock);
        flip(R.string.settings_displayAutomaticLock);
        flip(R.string.compass_True_North);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(preferences.isDisplayOrientationLocked());
        assertEquals(preferences.getDisplayOrientation(), main.getRequestedOrientation());
        // With automatic lock off, the main window keeps the screen on.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The true-north flip hides the north arrow.
        assertEquals(View.GONE, app.getMapViewManager().getMapViewAddOns().getNorthArrow().getVisibility());
    }

    private int countTexts(String text) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BaseTableRow row = (BaseTableRow) list.getAdapter().getItem(i);
            // Counts rows whose footer description text equals text.
            if (text.equals(row.getTextString(R.id.row_section_footer_description))) count++;
        }
        return count;
    }

    private Intent tapAndGetStarted(long id) {
        tap(list, id);
        // The Robolectric shadow hands out started intents one at a time in order, and returns
        // null if no more were started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void tappableRowsStartTheirScreens() {
        // Rows 7 and 8 open the same line screen for different lines, told apart by lineIndexKey;
        // the default 0 matches neither.
        Intent record = tapAndGetStarted(7);
        assertEquals(RouteLineActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(-1, record.getIntExtra("lineIndexKey", 0));
        assertEquals(-2, tapAndGetStarted(8).getIntExtra("lineIndexKey", 0));
        assertEquals(RouteLinePickerActivity.class.getName(), tapAndGetStarted(6321).getComponent().getClassName());
        assertEquals(CacheDirectoryActivity.class.getName(), tapAndGetStarted(11).getComponent().getClassName());
        assertEquals(UnitSettingsActivity.class.getName(), tapAndGetStarted(13).getComponent().getClassName());
        assertEquals(DisplayCoordinateTypeSettingsActivity.class.getName(), tapAndGetStarted(14).getComponent().getClassName());
        assertEquals(AngleUnitSettingsActivity.class.getName(), tapAndGetStarted(15).getComponent().getClassName());
        assertEquals(PositionMarkerPickerActivity.class.getName(), tapAndGetStarted(18).getComponent().getClassName());
        // Row 16 opens the system page of this app, addressed by a package: URI.
        Intent appSettings = tapAndGetStarted(16);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.getDataString());
        // Row 17 starts the battery optimisation intent registered in setUp.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, tapAndGetStarted(17).getAction());
    }

    @Test
    public void showsTheStoredChoicesAgainWhenItReturns() {
        // Choices are stored directly, not through the screens, then the activity passes through
        // pause, stop, restart, start and resume as when the user returns to it.
        preferences.setAngleFormat(AngleFormat.NATO_MIL);
        preferences.setFormatSystemOfMeasurement(FormatSystemOfMeasurement.NAUTICAL);
        controller.pause().stop().restart().start().resume();
        // The list is laid out again so its rows show the refreshed values.
        list = list(controller.get());
        // position() turns row ids 15 and 13 into adapter indexes.
        assertEquals(text(R.string.angleFormat_NATO_mil), ((BaseTableRow) list.getAdapter().getItem(position(15))).getTextString(R.id.row_keyvalue_value));
        assertEquals(FormatSystemOfMeasurement.NAUTICAL.getNameWithUnitDescription(app.getResources()),
                ((BaseTableRow) list.getAdapter().getItem(position(13))).getTextString(R.id.row_title_title));
    }

    private int position(long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) return i;
        }
        // A missing id fails the test.
        throw new AssertionError("no row " + id);
    }

    @Test
    public void choosingImperialStoresItAndChangesTheScaleBarAndCloses() {
        // Row ids on the unit screen are the raw values of the enum.
        UnitSettingsActivity activity = Robolectric.buildActivity(UnitSettingsActivity.class).setup().get();
        tap(list(activity), FormatSystemOfMeasurement.IMPERIAL.getRawValue());
        assertEquals(FormatSystemOfMeasurement.IMPERIAL, preferences.getSystemOfMeasurement());
        assertEquals(FormatSystemOfMeasurement.IMPERIAL, app.getMapViewManager().getRouteManager().getSystemOfMeasurement());
        assertEquals(FormatSystemOfMeasurement.IMPERIAL, app.getMapViewManager().getRoutePlanner().getSystemOfMeasurement());
        MapScale mapScale = app.getMapViewManager().getMapViewAddOns().getMapScale();
        // The scale bar's TextView at child 4 now reads a whole number with ft or mi, e.g. "200
        // ft".
        assertTrue(((TextView) mapScale.getChildAt(4)).getText().toString().matches("\\d+ (ft|mi)"));
        // Choosing a unit closes the screen.
        assertTrue(activity.isFinishing());
    }
}
