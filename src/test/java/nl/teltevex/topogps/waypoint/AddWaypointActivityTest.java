/*
 * Runs the add-waypoint screen under Robolectric the way the app opens it: a host activity calls
 * AddWaypointActivity.start, and the intent it produced launches the screen. Tests fill the title
 * and description fields, press OK or cancel in the action bar's custom view, and then read back
 * what was stored with a read-only SQL query on waypoints.sqlite. The OK test also sizes and
 * centres the app-wide map and looks up the new marker there. One test replaces Geocoder with a
 * shadow that returns a fixed address, to check that a blank title takes that address.
 */
package nl.teltevex.topogps.waypoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import de.rdzl.topo.gps.R;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.marker.markerview.MarkerIconView;

/**
 * The add-waypoint screen, started through AddWaypointActivity.start; the waypoints it saves are
 * read back with a plain query on the waypoint database.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWaypointActivityTest {

    /**
     * Application context of the Robolectric run, used for the database path and for the app
     * singleton.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen as the app does, through AddWaypointActivity.start from another activity. */
    private AddWaypointActivity start(DBPoint wgs, GPoint truePosition) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The real start method builds the intent, so the screen gets exactly the extras the app
        // would give it.
        AddWaypointActivity.start(host, wgs, truePosition);
        // Robolectric records the started intent instead of launching it; that intent then starts
        // the screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AddWaypointActivity.class, intent).setup().get();
    }

    private static EditText field(AddWaypointActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void press(AddWaypointActivity activity, int id) {
        // OK and cancel sit in the action bar's custom view, so they are found there and clicked
        // directly.
        activity.getSupportActionBar().getCustomView().findViewById(id).performClick();
    }

    /** The rows of the waypoint database as "title|description|lat|lon|trueX|trueY|trueSrsID". */
    private String storedWaypoints() {
        File file = context.getDatabasePath("waypoints.sqlite");
        // No database file means nothing was ever stored, which reads as an empty string, as
        // cancelStoresNothing expects.
        if (!file.exists()) return "";
        StringBuilder result = new StringBuilder();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT title, description, lat, lon, trueX, trueY, trueSrsID FROM waypoints", null)) {
            while (c.moveToNext()) {
                // Doubles print with Java's Double.toString, e.g. 155000.0 for the RD x, while
                // trueSrsID is read as an int.
                result.append(c.getString(0)).append('|').append(c.getString(1)).append('|').append(c.getDouble(2))
                        .append('|').append(c.getDouble(3)).append('|').append(c.getDouble(4)).append('|')
                        .append(c.getDouble(5)).append('|').append(c.getInt(6)).append('\n');
            }
        }
        return result.toString();
    }

    @Test
    public void showsTitleAndDescriptionRows() {
        AddWaypointActivity activity = start(new DBPoint(52.1, 5.2), null);
        // The content view's first child is the list of rows, expected to hold just the title row
        // and the description row.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Title", ((TextView) activity.findViewById(R.id.row_title_edit_title)).getText().toString());
        assertEquals("Description", ((TextView) activity.findViewById(R.id.row_title_longedit_title)).getText().toString());
    }

    @Test
    public void okStoresTheTypedWaypointPutsItOnTheMapAndCloses() {
        DBPoint wgs = new DBPoint(52.1, 5.2);
        // The main screen's map, 400 x 400 pixels, centred on the point.
        MapViewManager mapViewManager = TopoGPSApp.getInstance(context).getMapViewManager();
        View container = mapViewManager.getContainer();
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 400);
        MapView mapView = mapViewManager.getMapView();
        mapView.setWGSCenter(wgs, false);

        // An RD point as the true position; the stored row must hold its x, y and the projection's
        // raw value.
        GPoint rd = new GPoint(new DBPoint(155000, 463000), ProjectionID.RD);
        AddWaypointActivity activity = start(wgs, rd);
        field(activity, R.id.row_title_edit_input).setText("Hut");
        field(activity, R.id.row_title_longedit_input).setText("Fine view");
        press(activity, R.id.action_bar_ok);

        assertEquals("Hut|Fine view|52.1|5.2|155000.0|463000.0|" + ProjectionID.RD.getRawValue() + "\n", storedWaypoints());
        assertTrue(activity.isFinishing());

        // Runs queued main-looper work before looking for the marker on the map.
        shadowOf(Looper.getMainLooper()).idle();
        MarkerIconView icon = mapView.getMarkerManager().findClosestActiveIconViewNear(
                mapView.getCoordinate().xyFromWGS(wgs), 1, view -> true);
        assertEquals("Hut", icon.getMarker().getTitle());
    }

    /** A Geocoder that finds one address for every point. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // isPresent answers true, so a caller that checks it goes on to getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Street, house number and locality are expected to be combined as "Dorpsstraat 12,
            // Ede".
            Address address = new Address(Locale.US);
            address.setThoroughfare("Dorpsstraat");
            address.setSubThoroughfare("12");
            address.setLocality("Ede");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void okWithoutTitleTakesTheGeocodedAddress() throws InterruptedException {
        AddWaypointActivity activity = start(new DBPoint(52.1, 5.2), null);
        EditText title = field(activity, R.id.row_title_edit_input);
        // The geocoder answers from its own thread, then on the main looper.
        for (int i = 0; i < 1000 && (title.getHint() == null || title.getHint().length() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Dorpsstraat 12, Ede", title.getHint().toString());

        // The title was left empty, so the stored title must be the geocoded hint.
        press(activity, R.id.action_bar_ok);
        assertTrue(storedWaypoints().startsWith("Dorpsstraat 12, Ede|"));
    }

    @Test
    public void closesWithoutAValidPoint() {
        // An intent without the point's extras must make the screen finish at once.
        Intent intent = new Intent(context, AddWaypointActivity.class);
        AddWaypointActivity activity = Robolectric.buildActivity(AddWaypointActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());

        // Latitude 95 lies beyond 90, so this point is rejected too.
        activity = start(new DBPoint(95, 5.2), null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStoresNothing() {
        AddWaypointActivity activity = start(new DBPoint(52.1, 5.2), null);
        field(activity, R.id.row_title_edit_input).setText("Hut");
        press(activity, R.id.action_bar_cancel);

        assertTrue(activity.isFinishing());
        // Either a missing file or an empty table gives the empty string here.
        assertEquals("", storedWaypoints());
    }
}
