/*
 * First step of the map-feedback flow: it collects the free-text description, checks it against
 * the per-map minimum length and hands a new MapFeedback to either the e-mail step or the submit
 * step. The feedback being edited sits in a static field that startFromActivity sets before
 * launching, so onCreate can prefill the text from it. The scale travels as an intent extra and is
 * forwarded unchanged. onSaveInstanceState writes the current text back into the static field,
 * which restores it when the activity is recreated.
 */
package nl.teltevex.topogps.mapinfo.mapfeedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedback;
import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedbackSettings;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.map.MapID;

public class MapFeedbackDescriptionActivity extends AppCompatActivity {

    private static final String INTENT_KEY_SCALE = "scale";
    /**
     * Shared by the launcher and the activity instance; the initial value gives the field a
     * MapFeedback before startFromActivity has set one.
     */
    private static MapFeedback  mapFeedback = new MapFeedback(MapID.NL_TOPO, new GPoint(new DBPoint(155000, 463000), ProjectionID.RD));

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapfeedback_description);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        {
            EditText editText = findViewById(R.id.map_feedback_edit_text);
            editText.setText(mapFeedback.description);
        }

        // Next button
        {
            MaterialButton nextButton = findViewById(R.id.map_feedback_next_button);
            nextButton.setOnClickListener(v -> processNextButtonPush());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        EditText editText = findViewById(R.id.map_feedback_edit_text);
        // Focus returns to the text field each time the activity becomes visible.
        editText.requestFocus();
    }

    private void processNextButtonPush() {
        if (validateInput()) {
            startNextActivity();
        }
        else {
            showDescriptionTooShortPopup();
        }
    }

    private void showDescriptionTooShortPopup() {
        int minimalDescriptionLength = MapFeedbackSettings.minimalDescriptionLength(mapFeedback.mapID);
        // The resource text is a format pattern filled in with the minimum length.
        String text = String.format(Locale.getDefault(), getResources().getString(R.string.mapFeedback_descriptionTooShort), minimalDescriptionLength);

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    private boolean validateInput() {
        // Every character counts, spaces included, with no trimming: with a minimum of 10, "too
        // short" (9 characters) fails while ten spaces pass.
        return  getDescription().length() >= MapFeedbackSettings.minimalDescriptionLength(mapFeedback.mapID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapFeedback.description = getDescription();
    }

    private void startNextActivity() {
        EditText editText = findViewById(R.id.map_feedback_edit_text);
        editText.clearFocus();

        // The copy carries the text now in the field rather than the static field's description,
        // which this class only updates on save.
        MapFeedback mapFeedback = getMapFeedback();
        // NL maps go through the e-mail step; every other map goes straight to submit.
        if (MapFeedbackSettings.askForEmailAddress(mapFeedback.mapID)) {
            MapFeedbackEmailActivity.startFromActivity(this, mapFeedback, getInitialScale());
        }
        else {
            MapFeedbackSubmitActivity.startFromActivity(this, mapFeedback, getInitialScale());
        }
    }

    private double getInitialScale() {
        Intent intent = getIntent();
        if (intent == null) {
            // 0.3 is the fallback both when there is no intent and when the extra is missing.
            return 0.3;
        }
        else {
            return intent.getDoubleExtra(INTENT_KEY_SCALE, 0.3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up button acts like back; other items are left unhandled by returning
        // false.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    public static void startFromActivity(Activity activity, MapFeedback mapFeedback, double scale) {
        Intent intent = new Intent(activity,MapFeedbackDescriptionActivity.class);
        // The static field is replaced before the intent is sent, so the new activity's onCreate
        // sees this feedback; a later launch overwrites it.
        MapFeedbackDescriptionActivity.mapFeedback = new MapFeedback(mapFeedback);
        intent.putExtra(INTENT_KEY_SCALE, scale);
        activity.startActivity(intent);
    }

    private String getDescription() {
        EditText editText = findViewById(R.id.map_feedback_edit_text);
        return editText.getText().toString();
    }

    private MapFeedback getMapFeedback() {
        MapFeedback result = new MapFeedback(mapFeedback);
        result.description = this.getDescription();
        return result;
    }

}
