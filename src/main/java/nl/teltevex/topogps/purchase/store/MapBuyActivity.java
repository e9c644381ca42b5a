package nl.teltevex.topogps.purchase.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Shows a map, whether it has been purchased, and a button to buy it through the store's billing
 * service. The map's raw ID travels in the intent.
 */
public class MapBuyActivity extends AppCompatActivity {

    private static final String INTENT_KEY_MAP_ID = "mapID";

    private MapID mapID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.map_buy_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mapID = MapID.createWithInt(getIntent().getIntExtra(INTENT_KEY_MAP_ID, -1));
        // An intent without a known map leaves the screen empty.
        if (mapID == null) return;

        TextView titleTextView = findViewById(R.id.map_buy_title);
        titleTextView.setText(MapSelector.getMapWithID(mapID).getTitle(getResources()));

        MaterialButton buyButton = findViewById(R.id.map_buy_button);
        buyButton.setOnClickListener(v -> buy());

        updatePurchaseState();
    }

    private void buy() {
        if (!BillingService.purchase(productID(mapID))) {
            Toast.makeText(this, R.string.mapBuy_purchaseNotCompleted, Toast.LENGTH_SHORT).show();
        }
        updatePurchaseState();
    }

    /**
     * The purchase state is asked from the billing service every time, never kept here.
     */
    private void updatePurchaseState() {
        boolean purchased = BillingService.isPaid(productID(mapID));
        TextView statusTextView = findViewById(R.id.map_buy_status);
        statusTextView.setText(purchased ? R.string.mapBuy_purchased : R.string.mapBuy_notPurchased);
        MaterialButton buyButton = findViewById(R.id.map_buy_button);
        buyButton.setEnabled(!purchased);
    }

    static String productID(MapID mapID) {
        return "map_" + mapID.getRawValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * mapIDs is the list the map was picked from and mapViewManager the map view of the main
     * screen; the screen shows the one map.
     */
    public static void start(Activity activity, MapID mapID, FList<MapID> mapIDs, MapViewManager mapViewManager) {
        Intent intent = new Intent(activity, MapBuyActivity.class);
        intent.putExtra(INTENT_KEY_MAP_ID, mapID.getRawValue());
        activity.startActivity(intent);
    }
}
