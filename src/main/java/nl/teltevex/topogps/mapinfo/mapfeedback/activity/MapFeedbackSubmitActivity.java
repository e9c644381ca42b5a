package nl.teltevex.topogps.mapinfo.mapfeedback.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedback;
import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedbackSettings;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionSelector;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.DoubleTools;

/**
 * Last step of the wizard: shows what will be sent and sends it the way MapFeedbackSettings says
 * for the map. Like the earlier steps, the feedback is shared static state set by
 * startFromActivity.
 */
public class MapFeedbackSubmitActivity extends AppCompatActivity {

    private static MapFeedback  mapFeedback = new MapFeedback(MapID.NL_TOPO, new GPoint(new DBPoint(155000, 463000), ProjectionID.RD));

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapfeedback_submit);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Summary of what will be sent
        {
            TextView summaryTextView = findViewById(R.id.map_feedback_submit_summary);
            summaryTextView.setText(getSummary());
        }

        // Submit button
        {
            MaterialButton submitButton = findViewById(R.id.map_feedback_submit_button);
            submitButton.setOnClickListener(v -> submit());
        }
    }

    private void submit() {
        Intent intent;
        switch (MapFeedbackSettings.submissionMethod(mapFeedback.mapID)) {
            case KADASTER:
                // The Kadaster takes reports through its own web page, opened at the location.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MapFeedbackSettings.overviewURLString(mapFeedback.mapID, getWGSLocation())));
                break;
            case EMAIL:
            default:
                String address = MapFeedbackSettings.submissionEmailAddress(mapFeedback.mapID);
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
                intent.putExtra(Intent.EXTRA_SUBJECT, MapFeedbackSettings.emailSubject(mapFeedback.mapID, getResources()));
                intent.putExtra(Intent.EXTRA_TEXT, getSummary());
                break;
        }
        try {
            startActivity(intent);
            CheckMarkView checkMarkView = findViewById(R.id.map_feedback_submit_check);
            checkMarkView.setChecked(true);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the intent: nothing was sent.
            TL.v(this, "Could not send map feedback: " + e);
        }
    }

    /**
     * Map, location, description and, when given, the e-mail address: shown on this step and sent.
     */
    private String getSummary() {
        DBPoint wgsLocation = getWGSLocation();
        String summary = getString(R.string.mapFeedback_map) + ": " + MapSelector.getMapWithID(mapFeedback.mapID).getTitle(getResources())
                + "\n" + getString(R.string.mapFeedback_location) + ": " + DoubleTools.roundToString(wgsLocation.x, 5) + ", " + DoubleTools.roundToString(wgsLocation.y, 5)
                + "\n\n" + getString(R.string.mapFeedback_description) + ":\n" + mapFeedback.description;
        if (mapFeedback.emailAddress != null) {
            summary += "\n\n" + getString(R.string.mapFeedback_email) + ": " + mapFeedback.emailAddress;
        }
        return summary;
    }

    private DBPoint getWGSLocation() {
        return ProjectionSelector.getProjection(mapFeedback.location.srsID).toWGS84(mapFeedback.location.point);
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
     * scale is the map scale the wizard was started with; the last step does not show a map.
     */
    public static void startFromActivity(Activity activity, MapFeedback mapFeedback, double scale) {
        Intent intent = new Intent(activity, MapFeedbackSubmitActivity.class);
        MapFeedbackSubmitActivity.mapFeedback = new MapFeedback(mapFeedback);
        activity.startActivity(intent);
    }

}
