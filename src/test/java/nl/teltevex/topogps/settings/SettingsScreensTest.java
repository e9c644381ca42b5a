/*
 * Opens each screen the settings list leads to and taps or clicks its rows. It checks the stored
 * preference, whether the screen closes, and whether the change reaches live objects such as the
 * tile cache or the position marker. Its static helpers lay out a screen tall enough to create
 * every row view, find a view of a type depth-first, and locate or tap a row by adapter id;
 * SettingsFragmentTest imports them too.
 */
package nl.teltevex.topogps.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import de.rdzl.topo.gps.R;
import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.CacheDirectoriesManager;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.marker.PositionMarker;
import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.positionsearch.DisplayCoordinateTypeSettingsActivity;
import nl.teltevex.topogps.standin.TileServer;

/**
 * The screens that the settings list opens: each stores what is chosen on it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The assertions read what the screens stored from the preferences of the app object returned
     * by getInstance.
     */
    private final Preferences preferences = TopoGPSApp.getInstance(RuntimeEnvironment.getApplication()).getPreferences();

    /**
     * The screen's list, laid out tall enough to show every row.
     */
    static ListView list(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact measure specs force a 1080 by 8000 layout, tall enough for ListView to make a
        // child view for each row, which row() and tap() rely on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return find(root, ListView.class);
    }

    /**
     * Pre-order depth-first search; it returns the view itself if it matches, and null if nothing
     * in the tree does.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view of the row with the id.
     */
    static View row(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Child indexes count from the first visible row, so the position is shifted by it.
            if (list.getAdapter().getItemId(i) == id) return list.getChildAt(i - list.getFirstVisiblePosition());
        }
        fail("no row " + id);
        // fail throws, so this return only satisfies the return type.
        return null;
    }

    static void tap(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) {
                // performItemClick passes the row view, position and id to the list's item click
                // listener as a tap does.
                list.performItemClick(row(list, id), i, id);
                return;
            }
        }
        fail("no row " + id);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void lineScreenStoresColourAndWidthOfTheLineItIsOpenedFor() {
        // Opens the line screen for line -2, the one whose colour and width are stored as the plan
        // line's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteLineActivity.class).putExtra("lineIndexKey", -2);
        RouteLineActivity activity = start(RouteLineActivity.class, intent);
        ListView list = list(activity);
        int blue = activity.getResources().getColor(R.color.line_blue, null);
        // Row 5 is blue; only the plan colour changes, and the record line keeps its own.
        tap(list, 5);
        assertEquals(blue, preferences.getPlanLineColor());
        assertTrue(preferences.getRecordLineColor() != blue);

        // The slider's listener is called directly with fromUser true, as a drag to position 6
        // would.
        SeekBar slider = find(list, SeekBar.class);
        // Slider position 6 is the seventh allowed width, 8.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 6, true);
        assertEquals(8, preferences.getPlanLineWidth());
        // The record line's width stays at 4.
        assertEquals(4, preferences.getRecordLineWidth());

        intent.putExtra("lineIndexKey", 2);
        tap(list(start(RouteLineActivity.class, intent)), 0);
        assertEquals(activity.getResources().getColor(R.color.line_red, null), preferences.getRouteLineColor(2));
        assertEquals(Preferences.DEFAULT_ROUTE_LINE_COLORS[1], preferences.getRouteLineColor(1));
    }

    @Test
    public void routeLinePickerOpensTheLineScreenForTheTappedLine() {
        RouteLinePickerActivity activity = start(RouteLinePickerActivity.class);
        tap(list(activity), 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteLineActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row id becomes the line index; a missing extra would give the default -1.
        assertEquals(3, started.getIntExtra("lineIndexKey", -1));
    }

    @Test
    public void cacheScreenMakesTheTappedLocationCurrent() throws Exception {
        CacheDirectoriesManager manager = TopoGPSApp.getInstance(RuntimeEnvironment.getApplication()).getCacheDirectoriesManager();
        // The app's files directory is current before anything is chosen, and the next check
        // requires more than one location.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir(), manager.getCurrentCacheDirectory());
        CacheDirectoryActivity activity = start(CacheDirectoryActivity.class);
        int last = manager.getCacheDirectories().size() - 1;
        assertTrue(last > 0);
        // Row ids are indexes into the cache directory list, so tapping the last row makes the
        // last directory current.
        tap(list(activity), last);
        File chosen = manager.getCacheDirectories().get(last);
        assertEquals(chosen, manager.getCurrentCacheDirectory());
        assertEquals(activity.getString(R.string.cache_device), manager.getCurrentCacheDirectoryDescription());
        assertTrue(activity.isFinishing());

        // The tile reader stores its tiles there.
        TileServer server = new TileServer(256).start();
        try {
            preferences.setTileServerURL(server.getURL());
            new TileReader(activity, MapID.NL_TOPO).readTile(3, 1, 2);
            // The tile lands under the chosen directory at tiles/<map raw value>/3/1/2.png,
            // following readTile's arguments.
            assertTrue(new File(chosen, "tiles/" + MapID.NL_TOPO.getRawValue() + "/3/1/2.png").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void coordinateTypeScreenStoresTheCheckedTypes() {
        DisplayCoordinateTypeSettingsActivity activity = start(DisplayCoordinateTypeSettingsActivity.class);
        ListView list = list(activity);
        // Row ids are ProjectionID ordinals and each click toggles one type: RD is added, WGS84
        // removed, and the unclicked degree-minutes type stays.
        find(row(list, ProjectionID.RD.ordinal()), CheckBox.class).performClick();
        find(row(list, ProjectionID.WGS84.ordinal()), CheckBox.class).performClick();
        assertTrue(preferences.getDisplayedCoordinateTypes().contains(ProjectionID.RD));
        assertFalse(preferences.getDisplayedCoordinateTypes().contains(ProjectionID.WGS84));
        assertTrue(preferences.getDisplayedCoordinateTypes().contains(ProjectionID.WGS84_DEGREE_MINUTES));
    }

    @Test
    public void angleScreenStoresTheTappedUnitAndCloses() {
        AngleUnitSettingsActivity activity = start(AngleUnitSettingsActivity.class);
        // Row ids on the angle screen are AngleFormat raw values.
        tap(list(activity), AngleFormat.NATO_MIL.getRawValue());
        assertEquals(AngleFormat.NATO_MIL, preferences.getAngleFormat());
        assertTrue(activity.isFinishing());
    }

    /**
     * Native graphics mode makes drawing put real pixels into the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void positionMarkerScreenStoresTheTappedColourGivesItToTheMarkerAndCloses() {
        // The marker is taken from the app before the screen opens, so the test sees that same
        // marker change colour.
        PositionMarker marker = TopoGPSApp.getInstance(RuntimeEnvironment.getApplication()).getMapViewManager().getPositionManager().getPositionMarker();
        PositionMarkerPickerActivity activity = start(PositionMarkerPickerActivity.class);
        tap(list(activity), PositionMarkerColor.RED.ordinal());
        assertEquals(PositionMarkerColor.RED, preferences.getPositionMarkerColor());
        assertTrue(activity.isFinishing());

        // The marker on the map is drawn red now: its middle is the dot.
        marker.layout(0, 0, 100, 100);
        // A 100 by 100 layout and bitmap put the middle of the dot at pixel (50, 50).
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        marker.draw(new Canvas(bitmap));
        // An exact ARGB match against the colour's own value.
        assertEquals(PositionMarkerColor.RED.getColor(), bitmap.getPixel(50, 50));
    }
}
