/*
 * Drives the map feedback wizard one activity at a time. Each step's button press leaves an intent
 * on that activity, and startNext builds the activity class that intent names. A Belgian map goes
 * from description straight to submit and ends in an email intent. A Dutch map adds an
 * email-address step and ends in a view intent for a web page.
 */
package nl.teltevex.topogps.mapinfo.mapfeedback.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.mapfeedback.MapFeedback;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.map.MapID;

/**
 * The map feedback wizard, from MapFeedbackDescriptionActivity.startFromActivity to the intent
 * that sends the report.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFeedbackWizardTest {

    /**
     * This text has 30 characters, which passes the minimum of 10.
     */
    private static final String DESCRIPTION = "The path by the river is gone.";

    /**
     * A plain AppCompatActivity serves as the caller of the first step and records the intent it
     * starts.
     */
    private final Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Starts the description step for the map, types the text and presses Next. */
    private Activity describe(MapID mapID, String description) {
        // The feedback point is given in RD coordinates.
        MapFeedbackDescriptionActivity.startFromActivity(host,
                new MapFeedback(mapID, new GPoint(new DBPoint(155000, 463000), ProjectionID.RD)), 0.5);
        Activity activity = startNext(host);
        ((EditText) activity.findViewById(R.id.map_feedback_edit_text)).setText(description);
        activity.findViewById(R.id.map_feedback_next_button).performClick();
        return activity;
    }

    /**
     * The activity is built from the intent's component class with the intent attached, so extras
     * carry over from one step to the next. A step that started nothing gives a null intent here.
     */
    private static Activity startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(intent), intent).setup().get();
    }

    /**
     * ClassNotFoundException becomes an AssertionError, so the helpers need no throws clause and
     * the test still fails.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusesATooShortDescription() {
        // "too short" has 9 characters, one below the minimum.
        Activity description = describe(MapID.BE_TOPO, "too short");
        // No next step was started.
        assertNull(shadowOf(description).getNextStartedActivity());
        assertEquals("The description must have at least 10 characters.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belgianMapSkipsTheEmailStepAndSendsAnEmail() {
        // The step after the description is already submit, with no email step.
        Activity submit = startNext(describe(MapID.BE_TOPO, DESCRIPTION));
        assertEquals(MapFeedbackSubmitActivity.class, submit.getClass());

        submit.findViewById(R.id.map_feedback_submit_button).performClick();
        Intent email = shadowOf(submit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The same recipient appears both in the mailto data and in EXTRA_EMAIL.
        assertEquals("mailto:mapfeedback-be@mapservice.example", email.getDataString());
        assertArrayEquals(new String[]{"mapfeedback-be@mapservice.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Cartoweb foutmelding/rapport d'erreur", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The RD point appears in the email text as WGS latitude and longitude with five decimals.
        assertTrue(text.contains("52.15517, 5.38721") && text.contains(DESCRIPTION));
        assertTrue(((CheckMarkView) submit.findViewById(R.id.map_feedback_submit_check)).isChecked());
    }

    @Test
    public void dutchMapAsksForAnEmailAddressAndOpensTheKadasterPage() {
        // NL_TOPO leads from the description to the email step.
        Activity email = startNext(describe(MapID.NL_TOPO, DESCRIPTION));
        assertEquals(MapFeedbackEmailActivity.class, email.getClass());

        ((EditText) email.findViewById(R.id.map_feedback_email)).setText("walker@example.org");
        email.findViewById(R.id.map_feedback_next_button).performClick();
        Activity submit = startNext(email);
        assertEquals(MapFeedbackSubmitActivity.class, submit.getClass());
        // The summary repeats both the description and the email address typed earlier.
        String summary = ((TextView) submit.findViewById(R.id.map_feedback_submit_summary)).getText().toString();
        assertTrue(summary.contains(DESCRIPTION) && summary.contains("walker@example.org"));

        submit.findViewById(R.id.map_feedback_submit_button).performClick();
        Intent page = shadowOf(submit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page address carries the RD coordinates unconverted, 155000 and 463000.
        assertEquals("https://verbeterdekaart.kadaster.nl/#?geometry.x=155000&geometry.y=463000&zoomlevel=10", page.getDataString());
    }
}
