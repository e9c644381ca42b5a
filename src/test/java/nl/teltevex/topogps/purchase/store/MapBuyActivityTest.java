/*
 * Starts MapBuyActivity from the intent that MapBuyActivity.start sends. Before that, the map's
 * product ID is added to BillingService.paidProductIDs, and the test checks that the screen then
 * shows Purchased with a disabled buy button. The finally block removes the ID again, because the
 * collection is static and would otherwise mark the map paid in later tests.
 */
package nl.teltevex.topogps.purchase.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The buy screen asks the billing service whether the map is paid; only a test marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class MapBuyActivityTest {

    @Test
    public void showsAPaidMapAsPurchasedWithoutABuyButton() {
        // A plain activity that only records the intent start sends, so the buy screen is built
        // from the same extras a caller would pass.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BillingService.paidProductIDs.add(MapBuyActivity.productID(MapID.NL_TOPO));
        try {
            // The next started activity is read from this host right afterwards.
            MapBuyActivity.start(host, MapID.NL_TOPO, new FList<>(), null);
            Intent intent = shadowOf(host).getNextStartedActivity();
            MapBuyActivity buy = Robolectric.buildActivity(MapBuyActivity.class, intent).setup().get();
            assertEquals("Purchased", ((TextView) buy.findViewById(R.id.map_buy_status)).getText().toString());
            assertFalse(buy.findViewById(R.id.map_buy_button).isEnabled());
        } finally {
            BillingService.paidProductIDs.remove(MapBuyActivity.productID(MapID.NL_TOPO));
        }
    }
}
