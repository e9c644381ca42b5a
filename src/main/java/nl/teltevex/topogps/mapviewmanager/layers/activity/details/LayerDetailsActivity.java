/*
 * startFromSourceActivity sends only the layer's raw value under one intent key. onCreate reads it
 * back, turns it into an AppLayerID and asks AppLayerSelector for its strings. It shows the title
 * both as the window title and in the layout, with the description below it.
 */
package nl.teltevex.topogps.mapviewmanager.layers.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerID;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerSelector;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.definitions.AppLayerDescription;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Shows the title and description of one app layer, whose raw ID travels in the intent.
 */
public class LayerDetailsActivity extends AppCompatActivity {

    /**
     * Both sides of the intent use this key; if it changes on one side only, every launch falls
     * back to the -1 default.
     */
    private static final String INTENT_KEY_APPLAYER_ID = "appLayerID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before the findViewById calls below, which find nothing until the layout
        // is set.
        setContentView(R.layout.layer_details_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // -1 is the value for a missing extra; no AppLayerID has -1 as its raw value, so
        // createWithRawValue returns null for it.
        AppLayerID appLayerID = AppLayerID.createWithRawValue(getIntent().getIntExtra(INTENT_KEY_APPLAYER_ID, -1));
        // An intent without a known layer leaves the screen empty.
        if (appLayerID == null) return;

        // Every branch of getLayer returns a new description, so a non-null ID never gives null
        // here.
        AppLayerDescription appLayerDescription = AppLayerSelector.getLayer(appLayerID);
        setTitle(appLayerDescription.getTitle(getResources()));
        TextView titleTextView = findViewById(R.id.layer_details_title);
        titleTextView.setText(appLayerDescription.getTitle(getResources()));
        TextView descriptionTextView = findViewById(R.id.layer_details_description);
        descriptionTextView.setText(appLayerDescription.getDescription(getResources()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as back; other items return false so they are
        // handled elsewhere.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * appLayerIDs is the list the layer was picked from; the screen shows the one layer.
     */
    public static void startFromSourceActivity(Activity activity, AppLayerID appLayerID, FList<AppLayerID> appLayerIDs) {
        Intent intent = new Intent(activity, LayerDetailsActivity.class);
        // It is sent as an int rather than the enum, so onCreate maps it back with
        // createWithRawValue.
        intent.putExtra(INTENT_KEY_APPLAYER_ID, appLayerID.getRawValue());
        activity.startActivity(intent);
    }
}
