/*
 * Builds the general settings screen as a table of rows, grouped under section headers and
 * footers. Each row takes its starting state from Preferences. Switch toggles either come back
 * through didChangeSwitchState, which picks the action by row ID, or go to an inline listener that
 * writes the preference and updates the live map managers. Taps on navigation rows are matched by
 * ID in onListItemClick and open sub-screens. onStart then refreshes the rows those sub-screens
 * can change. Every field that onStart and the callbacks use is assigned in onActivityCreated, so
 * that method must run first.
 */
package nl.teltevex.topogps.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import de.rdzl.topo.gps.R;

import java.util.ArrayList;
import java.util.List;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.location.record.BackgroundBatteryDialogLoader;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.positionsearch.DisplayCoordinateTypeSettingsActivity;
import nl.teltevex.topogps.table.KeyValueMoreRow;
import nl.teltevex.topogps.table.KeyValueRow;
import nl.teltevex.topogps.table.SectionFooterRow;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.SwitchRowListener;
import nl.teltevex.topogps.table.TableAdapter;
import nl.teltevex.topogps.table.BaseTableRow;
import nl.teltevex.topogps.table.TitleLineViewHorizontalRow;
import nl.teltevex.topogps.table.TitlePositionMarkerRow;
import nl.teltevex.topogps.table.TitleRow;
import nl.teltevex.topogps.table.TitleSpinnerRow;
import nl.teltevex.topogps.table.TitleSwitchRow;
import nl.teltevex.topogps.tools.ResourcesTools;

/**
 * <dl><dt>Purpose:</dt>
 * <dd>Table view with all the general settings</dd>
 * </dl>
 */
public class SettingsFragment extends ListFragment implements SwitchRowListener {

    // rowIds
    final private static int SCREEN_LOCK_ROW_ID        =  4;
    /**
     * Row IDs are handed to the rows and come back as the rowId in didChangeSwitchState and as the
     * id in onListItemClick. Each ID must stay distinct, because both methods pick their branch
     * only by comparing against these values.
     */
    final private static int TILE_WIFI_ROW_ID          =  5;
    final private static int ROUTE_LINE_ROW_ID         = 6321;
    final private static int RECORD_LINE_ROW_ID        =  7;
    final private static int PLAN_LINE_ROW_ID          =  8;
    final private static int ADDRESS_ROW_ID            =  9;
    final private static int SAVE_AS_WAYPOINT_ROW_ID   =  10;
    final private static int CACHE_DIRECTORY_ROW_ID    =  11;
    /**
     * Identifies the automatic display-lock switch, whose toggle also swaps the footer text below
     * it.
     */
    final private static int DISPLAY_LOCK              =  12;
    final private static int UNIT_SETTINGS_ROW_ID      =  13;
    final private static int DISPLAYED_COORDINATE_TYPES_ROW_ID = 14;
    final private static int ANGLE_FORMAT_ROW_ID       =  15;
    final private static int ANDROID_SETTINGS_ROW_ID   =  16;
    /**
     * This row is only added when the battery dialog loader offers a callable power-manager
     * intent, so on other devices this ID never reaches onListItemClick.
     */
    final private static int ANDROID_POWERMANAGER_SETTINGS_ROW_ID
                                                       =  17;
    final private static int POSITION_MARKER_ROW_ID    = 18;


    /**
     * Rows are kept as fields so onStart and the switch callbacks can change their values after
     * the table has been built.
     */
    private TitleSwitchRow displayLockRow;
    private TitleSwitchRow lockScreenRow;
    private TitleSwitchRow tileDownloadRow;
    private TitleLineViewHorizontalRow recordLineRow;
    private TitleLineViewHorizontalRow planLineRow;
    private TitleLineViewHorizontalRow routeLineRow;
    private TitlePositionMarkerRow positionMarkerRow;
    private KeyValueMoreRow cacheDirectoryRow;
    private TitleRow unitSettingsRow;
    private KeyValueRow angleFormatRow;
    private TitleSwitchRow searchResultSaveAsWaypointRow;
    private TitleSwitchRow automaticAddressRow;
    private TitleSwitchRow locationAccuracyRow;
    private TitleSwitchRow trueNorthRow;
    private TitleSwitchRow routeDistanceMarkersRow;
    private TitleSwitchRow routeCourseMarkersRow;
    private TitleRow exportSettingsRow;
    private TitleSpinnerRow fileExportModusRow;
    private SectionFooterRow displayInfoRow;
    private TitleRow displayedCoordinateTypesRow;
    private TitleRow androidSettingsRow;
    private TitleRow androidPowerManagerSettingsRow;

    /**
     * The adapter displays items in list order, so the order of the add calls in onActivityCreated
     * is the on-screen order.
     */
    private TableAdapter adapter;
    private List<BaseTableRow> items;

    private TopoGPSApp app;
    private DisplayProperties displayProperties;
    private Preferences preferences;
    private Resources resources;
    /**
     * Converts the stored line widths into pixels in onStart; for example, a stored width of 3
     * with a density of 2.0 draws a 6-pixel line.
     */
    private float pixelDensity;
    /**
     * Queried for a power-manager intent when building the table and on tapping that row, and for
     * a device settings intent on tapping the device row.
     */
    private  BackgroundBatteryDialogLoader backgroundBatteryDialogLoader = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before the context check so the row-building code and the click handler below
        // can ask it for intents.
        backgroundBatteryDialogLoader = new BackgroundBatteryDialogLoader(getContext());

        items = new ArrayList<>();

        Context context = getContext();
        // Without a context no preferences can be read, so the table is left unbuilt and no
        // adapter is set.
        if (context == null){
            return;
        }

        app = TopoGPSApp.getInstance(context);
        preferences = app.getPreferences();
        displayProperties = new DisplayProperties(getResources());
        pixelDensity = displayProperties.getPixelDensity();

        resources = getResources();

        // Each section begins with a header row, followed by its content rows and an optional
        // footer.
        items.add(new SectionHeaderRow(resources.getString(R.string.settings_Display_orientation)));
        // The switch starts in the saved locked state, and its toggles are routed to
        // didChangeSwitchState through SCREEN_LOCK_ROW_ID.
        lockScreenRow = new TitleSwitchRow(
                resources.getString(R.string.settings_Lock),
                preferences.isDisplayOrientationLocked(),
                SCREEN_LOCK_ROW_ID
        );
        lockScreenRow.setSwitchRowListener(this);
        items.add(lockScreenRow);


        items.add(new SectionHeaderRow(resources.getString(R.string.settings_displaySwitchOff)));
        displayLockRow = new TitleSwitchRow(
                resources.getString(R.string.settings_displayAutomaticLock),
                preferences.shouldAutoLockDisplay(),
                DISPLAY_LOCK
        );
        displayLockRow.setSwitchRowListener(this);
        items.add(displayLockRow);
        // Starts with empty text, which updateDisplayInfoText fills straight away and replaces
        // again whenever the auto-lock switch changes.
        displayInfoRow = new SectionFooterRow("");
        updateDisplayInfoText();
        items.add(displayInfoRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.settings_Map_tiles)));

        tileDownloadRow = new TitleSwitchRow(resources.getString(R.string.cache_use_cellular_network),
                preferences.getAllowCellularTileDownload(),
                TILE_WIFI_ROW_ID);
        tileDownloadRow.setSwitchRowListener(this);
        items.add(tileDownloadRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.cache_StorageLocationMaps)));
        // Shows the current storage description, which onStart refreshes because
        // CacheDirectoryActivity can change it.
        cacheDirectoryRow = new KeyValueMoreRow(
                displayProperties,
                resources.getString(R.string.cache_StorageLocation),
                app.getCacheDirectoriesManager().getCurrentCacheDirectoryDescription(),
                CACHE_DIRECTORY_ROW_ID);
        items.add(cacheDirectoryRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.settings_Styles)));

        // The three line rows are created without a colour or width; onStart sets both from
        // preferences each time the screen starts.
        recordLineRow = new TitleLineViewHorizontalRow(
                displayProperties,
                resources.getString(R.string.lineSetter_record),
                RECORD_LINE_ROW_ID);
        items.add(recordLineRow);

        planLineRow = new TitleLineViewHorizontalRow(
                displayProperties,
                resources.getString(R.string.lineSetter_plan),
                PLAN_LINE_ROW_ID);
        items.add(planLineRow);

        routeLineRow = new TitleLineViewHorizontalRow(
                displayProperties,
                resources.getString(R.string.lineSetter_route),
                ROUTE_LINE_ROW_ID);
        items.add(routeLineRow);

        positionMarkerRow = new TitlePositionMarkerRow(
                displayProperties,
                resources.getString(R.string.settings_Position),
                10,
                POSITION_MARKER_ROW_ID);
        // The colour is set here and set again in onStart, so a change made in
        // PositionMarkerPickerActivity appears on return.
        positionMarkerRow.setPositionMarkerColor(preferences.getPositionMarkerColor());
        items.add(positionMarkerRow);

        // Runs while the four style rows are the last entries in items. Adding rows to this
        // section, or moving this call, changes which rows the trailing count of 4 covers.
        KeyValueRow.alignLastKeyRows(items, displayProperties.pointsToPixels(5.0f), 4);

        items.add(new SectionHeaderRow(resources.getString(R.string.settings_map_add_on_title)));
        // The four add-on switches use row ID -1 because their own lambdas handle toggles. That ID
        // matches no case in didChangeSwitchState or onListItemClick.
        locationAccuracyRow = new TitleSwitchRow(
                resources.getString(R.string.settings_location_accuracy),
                preferences.getShowLocationAccuracy(),
                -1
        );
        // Besides saving the choice, the accuracy view on the live map is switched at once, so the
        // map does not wait for a reload.
        locationAccuracyRow.setSwitchRowListener((isChecked, rowId) -> {
            preferences.setShowLocationAccuracy(isChecked);
            app.getMapViewManager().getPositionManager().setShowAccuracyView(isChecked);
        });
        items.add(locationAccuracyRow);

        // True North
        trueNorthRow = new TitleSwitchRow(
                resources.getString(R.string.compass_True_North),
                preferences.getShowTrueNorthArrow(),
                -1
        );
        trueNorthRow.setSwitchRowListener((isChecked, rowId) -> preferences.setShowTrueNorthArrow(isChecked));
        items.add(trueNorthRow);

        // Route distance markers
        routeDistanceMarkersRow = new TitleSwitchRow(
                resources.getString(R.string.settings_routeDistances),
                preferences.getShowRouteDistanceMarkers(),
                -1
        );
        // Both the route manager and the route planner receive the flag, so their distance markers
        // follow the same setting.
        routeDistanceMarkersRow.setSwitchRowListener((isChecked, rowId) -> {
            preferences.setShowRouteDistanceMarkers(isChecked);
            app.getMapViewManager().getRouteManager().setShowDistanceMarkers(isChecked);
            app.getMapViewManager().getRoutePlanner().setShowDistanceMarkers(isChecked);
        });
        items.add(routeDistanceMarkersRow);

        // Course markers
        routeCourseMarkersRow = new TitleSwitchRow(
                resources.getString(R.string.settings_routeCourseMarkers),
                preferences.getShowRouteCourseMarkers(),
                -1
        );
        // Course markers are pushed to the same two managers as the distance markers above.
        routeCourseMarkersRow.setSwitchRowListener((isChecked, rowId) -> {
            preferences.setShowRouteCourseMarkers(isChecked);
            app.getMapViewManager().getRouteManager().setShowCourseMarkers(isChecked);
            app.getMapViewManager().getRoutePlanner().setShowCourseMarkers(isChecked);
        });
        items.add(routeCourseMarkersRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.som_title)));
        // The title shows the current system of measurement; onStart rebuilds it after a choice in
        // UnitSettingsActivity.
        unitSettingsRow = new TitleRow(preferences.getSystemOfMeasurement().getNameWithUnitDescription(getResources()), UNIT_SETTINGS_ROW_ID);
        items.add(unitSettingsRow);

        // The value starts empty and onStart fills in the angle format label. The key column is
        // made 10 points wider than its suggested width.
        angleFormatRow = new KeyValueRow(displayProperties, resources.getString(R.string.general_Angle), "", ANGLE_FORMAT_ROW_ID);
        angleFormatRow.setKeyWidth(angleFormatRow.getSuggestedKeyWidth() + displayProperties.pointsToPixels(10));
        items.add(angleFormatRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.general_Coordinates)));

        displayedCoordinateTypesRow = new TitleRow(resources.getString(R.string.settings_DisplayedCoordinateTypes), DISPLAYED_COORDINATE_TYPES_ROW_ID);
        items.add(displayedCoordinateTypesRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.settings_searchResults)));
        searchResultSaveAsWaypointRow = new TitleSwitchRow(
                resources.getString(R.string.settings_searchSaveWaypoint),
                preferences.getSaveSearchResultsAsWaypoint(),
                SAVE_AS_WAYPOINT_ROW_ID);
        searchResultSaveAsWaypointRow.setSwitchRowListener(this);
        items.add(searchResultSaveAsWaypointRow);

        items.add(new SectionHeaderRow(resources.getString(R.string.settings_addressTitle)));
        automaticAddressRow = new TitleSwitchRow(
                resources.getString(R.string.settings_addressSetting),
                preferences.getFindAddressesAutomatically(),
                ADDRESS_ROW_ID);
        automaticAddressRow.setSwitchRowListener(this);
        items.add(automaticAddressRow);

        items.add(new SectionHeaderRow("Android"));

        androidSettingsRow = new TitleRow(resources.getString(R.string.settings_device), ANDROID_SETTINGS_ROW_ID);
        items.add(androidSettingsRow);


        // The row exists only when the device offers a callable power-manager intent. The footer
        // below is added in either case.
        if ((backgroundBatteryDialogLoader != null)&&(backgroundBatteryDialogLoader.firstCallablePowerManagerIntent() != null)){
            androidPowerManagerSettingsRow = new TitleRow(resources.getString(R.string.settings_battery), ANDROID_POWERMANAGER_SETTINGS_ROW_ID);
            items.add(androidPowerManagerSettingsRow);
        }
        items.add(new SectionFooterRow(resources.getString(R.string.android_recordingBatteryBackground)));


        items.add(new SectionHeaderRow(""));

        adapter = new TableAdapter(getActivity(), items);
        // Every row is made selectable, so taps on all rows reach onListItemClick, even though
        // only rows with known IDs act.
        adapter.setAllEnabled(true);
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null){
            // The list view may be null, so the table background colour is only applied when a
            // view was created.
            view.setBackgroundColor(ResourcesTools.getColor(getResources(), R.color.table_background));
        }
        return view;
    }

    /**
     * Runs on every return to this screen, so values changed in sub-screens show up here. It
     * relies on the rows, preferences and adapter that onActivityCreated assigned.
     */
    public void onStart()
    {
        // Because items are set/changed by preferences:
        super.onStart();
        recordLineRow.setColor(preferences.getRecordLineColor());
        recordLineRow.setWidth(preferences.getRecordLineWidth() * pixelDensity);
        planLineRow.setColor(preferences.getPlanLineColor());
        planLineRow.setWidth(preferences.getPlanLineWidth() * pixelDensity);
        // The route line row previews the style stored at index 0.
        routeLineRow.setColor(preferences.getRouteLineColor(0));
        routeLineRow.setWidth(preferences.getRouteLineWidth(0) * pixelDensity);

        cacheDirectoryRow.setValue(app.getCacheDirectoriesManager().getCurrentCacheDirectoryDescription());
        unitSettingsRow.setTitle(preferences.getSystemOfMeasurement().getNameWithUnitDescription(getResources()));
        angleFormatRow.setValue(preferences.getAngleFormat().getLabel(resources));
        positionMarkerRow.setPositionMarkerColor(preferences.getPositionMarkerColor());
        // Redraws the list so the updated row values become visible.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles toggles from rows that registered this fragment as their listener, picking the
     * action by row ID. IDs with no case, such as -1, are ignored.
     */
    public void didChangeSwitchState(boolean isChecked, long rowId)
    {
        switch ((int)rowId){
            case SCREEN_LOCK_ROW_ID:
                Activity activity = getActivity();
                if (isChecked) {
                    // Locking captures the orientation the screen has right now. Unlocking returns
                    // to the user-chosen orientation. The stored value is then applied to the
                    // activity at once.
                    preferences.setDisplayOrientation(getScreenOrientation());
                } else {
                    preferences.setDisplayOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                activity.setRequestedOrientation(preferences.getDisplayOrientation());
                break;
            case TILE_WIFI_ROW_ID:
                // The cellular choice goes through the app object rather than straight into
                // preferences.
                app.setAllowCellularTileDownloading(isChecked);
                break;
            case DISPLAY_LOCK:
                preferences.setShouldAutoLockDisplay(isChecked);
                // The footer text depends on the preference, so it is updated only after the
                // preference has been written.
                updateDisplayInfoText();
                break;
            case SAVE_AS_WAYPOINT_ROW_ID:
                preferences.setSaveSearchResultsAsWaypoint(isChecked);
                break;
            case ADDRESS_ROW_ID:
                preferences.setFindAddressesAutomatically(isChecked);
                break;
        }
    }

    /**
     * Chooses between two explanation strings based on the saved auto-lock preference. The footer
     * row must exist before this is called.
     */
    private void updateDisplayInfoText()
    {
        if (preferences.shouldAutoLockDisplay()){
            displayInfoRow.setDescription(resources.getString(R.string.settings_lockExplanation));
        }else{
            displayInfoRow.setDescription(resources.getString(R.string.settings_screenExplanation));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        TL.v(this, "POS:"+position+" ID: "+id);

        // Each tap is checked against every navigation ID, and distinct IDs mean at most one
        // branch runs. Any exception, for example from starting an external intent, is caught, so
        // a failed tap simply does nothing.
        try{
            // Line index -1: record line
            if ((int)id == RECORD_LINE_ROW_ID){
                Intent intent = new Intent(getActivity(), RouteLineActivity.class);
                // The extra tells RouteLineActivity which line style to edit.
                intent.putExtra(RouteLineActivity.LINE_INDEX_KEY, RouteLineActivity.RECORD_LINE_INDEX);
                this.startActivity(intent);
            }
            // Line index -2: plan line
            if ((int)id == PLAN_LINE_ROW_ID){
                Intent intent = new Intent(getActivity(), RouteLineActivity.class);
                intent.putExtra(RouteLineActivity.LINE_INDEX_KEY, RouteLineActivity.PLAN_LINE_INDEX);
                this.startActivity(intent);
            }
            if ((int)id == ROUTE_LINE_ROW_ID){
                // The route line opens a picker instead, and no line index is passed.
                Intent intent = new Intent(getActivity(), RouteLinePickerActivity.class);
                this.startActivity(intent);
            }
            if ((int)id == CACHE_DIRECTORY_ROW_ID){
                Intent intent = new Intent(getActivity(), CacheDirectoryActivity.class);
                this.startActivity(intent);
            }
            if ((int)id == UNIT_SETTINGS_ROW_ID){
                Intent intent = new Intent(getActivity(), UnitSettingsActivity.class);
                this.startActivity(intent);
            }
            if ((int)id == DISPLAYED_COORDINATE_TYPES_ROW_ID){
                Intent intent = new Intent(getActivity(), DisplayCoordinateTypeSettingsActivity.class);
                this.startActivity(intent);
            }
            if ((int)id == ANGLE_FORMAT_ROW_ID){
                Intent intent = new Intent(getActivity(), AngleUnitSettingsActivity.class);
                this.startActivity(intent);
            }
            // The power-manager intent is asked for again at tap time instead of reusing the one
            // found while building the table.
            if ((int)id == ANDROID_POWERMANAGER_SETTINGS_ROW_ID){
                if (backgroundBatteryDialogLoader != null){
                    Intent powerManagerIntent = backgroundBatteryDialogLoader.firstCallablePowerManagerIntent();
                    if (powerManagerIntent != null) {
                        startActivity(powerManagerIntent);
                    }
                }
            }
            if ((int)id == POSITION_MARKER_ROW_ID){
                Intent intent = new Intent(getActivity(), PositionMarkerPickerActivity.class);
                this.startActivity(intent);
            }

            if ((int)id == ANDROID_SETTINGS_ROW_ID){
                if (backgroundBatteryDialogLoader != null) {
                    // Opens the device settings intent supplied by the loader, and does nothing
                    // when there is none.
                    Intent settingsIntent = backgroundBatteryDialogLoader.getSettingsIntent();
                    if (settingsIntent != null) {
                        startActivity(settingsIntent);
                    }
                }
            }
        }catch(Exception e){
            // do nothing
        }
    }

    /**
     * Turns the current display rotation into a fixed ActivityInfo orientation so the screen can
     * be locked as it is held. The device's natural orientation comes from comparing the rotation
     * with the current width and height. For example, a phone held sideways reports ROTATION_90
     * with width greater than height, takes the natural-portrait branch and returns LANDSCAPE.
     */
    private int getScreenOrientation()
    {
        final int ORIENTATION_PORTRAIT_NORMAL =         ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        final int ORIENTATION_LANDSCAPE_NORMAL =        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        Activity activity  = getActivity();

        // The rotation is measured from the device's natural orientation, so the same value means
        // different orientations on portrait-natural and landscape-natural devices.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics give the current, already rotated size, and comparing it with the rotation
        // shows which way is natural.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;

        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ORIENTATION_PORTRAIT_NORMAL;
                    break;
                case Surface.ROTATION_90:
                    orientation = ORIENTATION_LANDSCAPE_NORMAL;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    // On a portrait-natural device, ROTATION_270 is landscape turned the other
                    // way.
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ORIENTATION_PORTRAIT_NORMAL;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ORIENTATION_LANDSCAPE_NORMAL;
                    break;
                case Surface.ROTATION_90:
                    // On a landscape-natural device, a quarter turn gives portrait.
                    orientation = ORIENTATION_PORTRAIT_NORMAL;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation =ORIENTATION_LANDSCAPE_NORMAL;
                    break;
            }
        }
        return orientation;
    }



}
