/*
 * Tests WhatsNewMapsDialog as started over a MainActivity, for both a list of maps and a list of
 * app layers. Each test starts the dialog, then shownList runs the main looper so the fragment is
 * added and its list can be read. Rows are built afresh through the adapter to read titles or
 * press the about button. The intent that the press leaves on the host is then used to start the
 * next activity.
 */
package nl.teltevex.topogps.main.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.main.MainActivity;
import nl.teltevex.topogps.mapviewmanager.layers.activity.details.LayerDetailsActivity;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerID;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.purchase.store.MapBuyActivity;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * WhatsNewMapsDialog, from the main screen, lists its maps and layers across the screen; an about
 * button opens the buy screen or the layer details; Close dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewMapsDialogTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * MainActivity and fragment manager.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final FragmentManager fragmentManager = host.getSupportFragmentManager();

    /**
     * Running the pending main-looper tasks commits the dialog's fragment transaction. Without
     * this, the lookup by tag "whatsnew" would find nothing.
     */
    private ListView shownList() {
        shadowOf(Looper.getMainLooper()).idle();
        WhatsNewMapsDialog dialog = (WhatsNewMapsDialog) fragmentManager.findFragmentByTag("whatsnew");
        return dialog.getDialog().findViewById(R.id.whats_new_maps_dialog_listview);
    }

    /**
     * getView with a null convertView builds a new row, so the title is read from a row that does
     * not have to be on screen.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.row_folder_about_title)).getText().toString();
    }

    /**
     * The row's about click starts its activity through the host, so the host's next started
     * intent is the result. It is null if nothing was started.
     */
    private Intent pressAbout(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.row_folder_about_about).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMapsAndAboutOpensTheUnpaidBuyScreen() {
        WhatsNewMapsDialog.start(fragmentManager, new FList<>(Arrays.asList(MapID.BE_TOPO, MapID.OSM)));
        ListView list = shownList();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("BE Topo", title(list, 0));
        assertEquals("Improved OpenStreetMap", title(list, 1));

        // The first row is BE_TOPO, so the about button leads to its buy screen.
        Intent intent = pressAbout(list, 0);
        assertEquals(MapBuyActivity.class.getName(), intent.getComponent().getClassName());
        MapBuyActivity buy = Robolectric.buildActivity(MapBuyActivity.class, intent).setup().get();
        assertEquals("Belgium topographic map", text(buy, R.id.map_buy_title));
        assertEquals("Not purchased", text(buy, R.id.map_buy_status));

        // Pressing buy does not complete a purchase: the status stays the same and a toast is
        // shown.
        buy.findViewById(R.id.map_buy_button).performClick();
        assertEquals("Not purchased", text(buy, R.id.map_buy_status));
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsLayersAndAboutOpensTheDetails() {
        WhatsNewMapsDialog.startWithAppLayerIDs(fragmentManager,
                new FList<>(Arrays.asList(AppLayerID.MOUNTAINBIKE_ROUTES, AppLayerID.HIKING_NODE_NETWORK)));
        ListView list = shownList();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mountain bike routes", title(list, 0));
        assertEquals("Hiking node network", title(list, 1));

        // Position 1 is the hiking node network, and its intent is fed straight to the details
        // activity.
        Intent intent = pressAbout(list, 1);
        Activity details = Robolectric.buildActivity(LayerDetailsActivity.class, intent).setup().get();
        assertEquals("Hiking node network", text(details, R.id.layer_details_title));
        assertTrue(text(details, R.id.layer_details_description).startsWith("The junctions of the hiking node network"));
    }

    @Test
    public void takesTheScreenWidthLessTheDialogInsets() {
        WhatsNewMapsDialog.start(fragmentManager, new FList<>(Arrays.asList(MapID.NL_TOPO, MapID.BE_TOPO, MapID.OSM)));
        ListView list = shownList();
        Rect insets = new Rect();
        // The dialog window's background padding gives the insets taken off the screen width.
        list.getRootView().getBackground().getPadding(insets);
        assertEquals(host.getResources().getDisplayMetrics().widthPixels - insets.left - insets.right,
                ((android.view.View) list.getParent()).getWidth());
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void closeDismisses() {
        WhatsNewMapsDialog.start(fragmentManager, new FList<>(Arrays.asList(MapID.NL_TOPO)));
        ListView list = shownList();
        ((android.view.View) list.getParent()).findViewById(R.id.what_new_maps_dialog_close).performClick();
        // Dismissal is also a fragment transaction, so the looper must run before the tag lookup
        // can return null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragmentManager.findFragmentByTag("whatsnew"));
    }
}
