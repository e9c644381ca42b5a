/*
 * Optional step of the map-feedback flow that asks for a reply e-mail address and then always
 * continues to the submit step. It follows the same pattern as the description step. A static
 * MapFeedback set by startFromActivity prefills the field in onCreate, the current address is
 * written back to it in onSaveInstanceState, and the scale extra is passed through unchanged. The
 * Next button does no validation; an empty field is stored as null.
 */
package nl.teltevex.topogps.mapinfo.mapfeedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedback;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.map.MapID;

public class MapFeedbackEmailActivity extends AppCompatActivity {

    private static final String INTENT_KEY_SCALE = "scale";

    /**
     * Shared by the launcher and the instance; the initial value only gives the field a
     * MapFeedback before startFromActivity sets one.
     */
    private static MapFeedback  mapFeedback = new MapFeedback(MapID.NL_TOPO, new GPoint(new DBPoint(155000, 463000), ProjectionID.RD));

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapfeedback_email);

        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Address field
        {
            EditText emailEditText = findViewById(R.id.map_feedback_email);
            emailEditText.setText(mapFeedback.emailAddress);
        }

        // Address description
        {
            TextView  emailDescriptionTextView = findViewById(R.id.map_feedback_email_description);
            String emailAddressText = getResources().getString(R.string.mapFeedback_emailAddress);
            String emailAddressOptionalText = getResources().getString(R.string.mapFeedback_emailAddressNotRequired);
            // The two resource texts are joined with a blank line between them into one
            // description label.
            emailDescriptionTextView.setText(emailAddressText + "\n\n" + emailAddressOptionalText);
        }

        // Next button
        {
            MaterialButton nextButton = findViewById(R.id.map_feedback_next_button);
            // getMapFeedback runs at click time, so the copy holds whatever address is in the
            // field at that moment.
            nextButton.setOnClickListener(view -> MapFeedbackSubmitActivity.startFromActivity(MapFeedbackEmailActivity.this, getMapFeedback(), getInitialScale()));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        EditText emailEditText = findViewById(R.id.map_feedback_email);
        // Focus is requested in onResume, so it returns to the field each time the activity comes
        // back to the foreground.
        emailEditText.requestFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the typed address in the shared static field so onCreate can restore it after
        // recreation.
        mapFeedback.emailAddress = getEmailAddress();
    }

    /**
     * Builds a new MapFeedback from the static one with the field's current address; the static
     * field itself is left unchanged.
     */
    public MapFeedback getMapFeedback() {
        MapFeedback result = new MapFeedback(mapFeedback);
        result.emailAddress = this.getEmailAddress();
        return result;
    }

    private String getEmailAddress() {
        EditText emailEditText = findViewById(R.id.map_feedback_email);
        String result = emailEditText.getText().toString();
        // Blank input becomes null rather than an empty string: "  " trims to length 0 and yields
        // null, while " x " is kept with its spaces.
        if (result.trim().length() == 0) {
            result = null;
        }
        return result;
    }

    private double getInitialScale() {
        Intent intent = getIntent();
        if (intent == null) {
            return 0.3;
        }
        else {
            // 0.3 is the fallback both without an intent and without the extra.
            return intent.getDoubleExtra(INTENT_KEY_SCALE, 0.3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    public static void startFromActivity(Activity activity, MapFeedback mapFeedback, double scale) {
        Intent intent = new Intent(activity,MapFeedbackEmailActivity.class);
        // The static field is set before the intent is sent, so onCreate prefills from this
        // feedback.
        MapFeedbackEmailActivity.mapFeedback = new MapFeedback(mapFeedback);
        intent.putExtra(INTENT_KEY_SCALE, scale);
        activity.startActivity(intent);
    }

}
