/*
 * Starts ProfileActivity as a caller does and checks its summary rows, its plot, the axis switch
 * in the options menu, and sharing as a PDF. start sends SampleRouteTracks through
 * startFromActivity, builds the activity from the recorded intent, and waits until the rows
 * appear. await alternates sleeps with main-looper idling until a condition holds, and rows
 * flattens the list into key: value lines. ShadowPdfDocument keeps the last PDF page drawn, so the
 * share test can inspect its pixels.
 */
package nl.teltevex.topogps.route.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import de.rdzl.topo.gps.R;
import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.dataimpexp.share.ShareFileManager;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.plot.PlotDataType;
import nl.teltevex.topogps.plot.PlotHorizontalData;
import nl.teltevex.topogps.plot.PlotVerticalData;
import nl.teltevex.topogps.route.track.SampleRouteTracks;
import nl.teltevex.topogps.table.KeyValueRow;

/**
 * The profile screen of SampleRouteTracks (two timed tracks with elevations), started as a caller
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class ProfileActivityTest {

    private ProfileActivity start(PlotVerticalData verticalData) {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ProfileActivity.startFromActivity(launcher, SampleRouteTracks.create(), new PlotDataType(PlotHorizontalData.DISTANCE, verticalData));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // The tracks reach the activity through this static field, which is null again once setup
        // is done.
        assertNull(ProfileActivity.tracks);
        // The rows fill in only after the plot worker's result reaches the main looper, so start
        // waits for them.
        await(() -> rows(activity).length() > 0);
        return activity;
    }

    /** Runs the main looper until the plot worker's result has been shown. */
    private static void await(BooleanSupplier condition) {
        // Up to 500 rounds of 20 ms, about 10 s. The sleep lets the worker run, and idling the
        // main looper delivers what it posted. The final assertion fails if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String rows(ProfileActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.profile_listview)).getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            KeyValueRow row = (KeyValueRow) adapter.getItem(i);
            text.append(row.getKeyString()).append(": ").append(row.getTextString(R.id.row_keyvalue_value)).append('\n');
        }
        return text.toString();
    }

    private static Bitmap drawPlot(ProfileActivity activity) {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        activity.getPlot().drawInCanvas(new Canvas(bitmap), 400, 200);
        return bitmap;
    }

    private static Menu menu(ProfileActivity activity) {
        // A PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill, so the checked
        // states can be read.
        Menu menu = new PopupMenu(activity, activity.getListView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void heightProfileShowsPlotAndRowsAndReplotsOnAnotherAxis() {
        // In feet, so heights in meters would show unconverted.
        TopoGPSApp.getInstance(RuntimeEnvironment.getApplication()).getPreferences().setFormatSystemOfMeasurement(FormatSystemOfMeasurement.IMPERIAL);
        ProfileActivity activity = start(PlotVerticalData.ELEVATION);
        assertEquals("Elevation profile", activity.getSupportActionBar().getTitle());
        // With the sample heights 12, 20, 15, 25, 20 and then 13, 31, 25 m, ascent is 8 + 10 + 18
        // = 36 m over three steps and descent is 5 + 5 + 6 = 16 m over three. The drop from 20 to
        // 13 lies between the tracks and is not counted.
        String grade = Math.round(100 * 36 / (3 * SampleRouteTracks.STEP_KM * 1000)) + " %";
        String descentGrade = Math.round(100 * 16 / (3 * SampleRouteTracks.STEP_KM * 1000)) + " %";
        // In feet: 36 m is 118, 16 m is 52, 31 m is 102, 12 m is 39, and the mean 161 / 8 = 20.125
        // m is 66.
        assertEquals("Total ascent: 118 ft\nAverage ascent grade: " + grade + "\nTotal descent: 52 ft\n"
                + "Average descent grade: " + descentGrade + "\nHighest elevation: 102 ft\nLowest elevation: 39 ft\n"
                + "Average elevation: 66 ft\n", rows(activity));
        screenshot(activity, "profile.png");
        Bitmap byDistance = drawPlot(activity);
        // The plot is drawn with the screen's height-profile stroke colour.
        assertTrue(hasColour(byDistance, activity.getColor(R.color.plotHeightProfileStroke)));

        Menu menu = menu(activity);
        assertTrue(menu.findItem(R.id.track_profile_distance).isChecked());
        // Choosing duration replots in the background, so the test waits until the drawing differs
        // from the distance plot.
        activity.onOptionsItemSelected(menu.findItem(R.id.track_profile_duration));
        await(() -> !drawPlot(activity).sameAs(byDistance));
        // A freshly built menu must show duration as the checked axis.
        assertTrue(menu(activity).findItem(R.id.track_profile_duration).isChecked());
    }

    private static void screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 x 1920 before drawing, so the screenshot
        // has a fixed size. The folder comes from the screenshotDir property and defaults to
        // target.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshotDir", "target"), "screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean hasColour(Bitmap bitmap, int colour) {
        // Looks for an exact ARGB match and stops at the first one found.
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == colour) return true;
        return false;
    }

    @Test
    public void speedProfileShowsItsRowsWithTheHighestComputedSpeed() {
        // The six one-minute steps take 0:06:00 with the hour's break left out, and 667 m in 360 s
        // is 6.7 km/h.
        ProfileActivity activity = start(PlotVerticalData.COMPUTED_SPEED);
        // Six steps in four and two minutes: 1.85 m/s, on average and at the highest; the
        // highest measured speed, 2.5 m/s, is not it.
        assertEquals("Distance: 667 m\nDuration: 0:06:00\nAverage speed: 6.7 km/h\nMaximum speed: 6.7 km/h\n", rows(activity));
    }

    @Test
    public void shareMakesAPdfAndASendIntent() throws Exception {
        ProfileActivity activity = start(PlotVerticalData.ELEVATION);
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.track_profile_share));

        // The share action starts a chooser that wraps an ACTION_SEND of the PDF.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name comes from the screen title, with the space encoded as %20, under the file
        // provider's share path.
        assertEquals("content://de.rdzl.topo.gps.fileprovider/share/Elevation%20profile.pdf", uri.toString());
        File file = new File(ShareFileManager.getShareDirectoryFilePath(activity), "Elevation profile.pdf");
        try (InputStream in = new FileInputStream(file)) {
            // The file in the share directory starts with the PDF header bytes.
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }
        // The PDF page uses the light variant of the stroke colour, not the one drawn on screen.
        assertTrue(hasColour(ShadowPdfDocument.lastPage, activity.getColor(R.color.plotHeightProfileStroke_light)));
    }
}
