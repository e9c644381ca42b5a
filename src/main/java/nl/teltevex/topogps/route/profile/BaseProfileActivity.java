/*
 * Shows a route's profile: a plot of a vertical quantity taken from the intent parameters, plus a
 * table of height or speed summary rows, and it can share the plot as a one-page PDF. onCreate
 * reads BaseProfileActivityParameters from the intent extra and closes the screen if there is
 * none. Subclasses supply the tracks by overriding reloadData and calling updateData. updateData
 * computes the plot data and summary on a single background thread and posts them to the main
 * thread, where updateScreen shows the plot and stores plotData. Choosing a horizontal axis from
 * the menu replaces dataType and calls reloadData, so the computation runs again.
 */
package nl.teltevex.topogps.route.profile;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.rdzl.topo.gps.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.dataimpexp.share.ShareFileManager;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.formatter.Formatter;
import nl.teltevex.topogps.misc.formatter.MetricFormatter;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.plot.Plot;
import nl.teltevex.topogps.plot.PlotData;
import nl.teltevex.topogps.plot.PlotDataFactory;
import nl.teltevex.topogps.plot.PlotDataType;
import nl.teltevex.topogps.plot.PlotHorizontalData;
import nl.teltevex.topogps.plot.PlotVerticalData;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.route.track.height.RouteHeightSummary;
import nl.teltevex.topogps.route.track.height.RouteTracksHeightSummaryComputer;
import nl.teltevex.topogps.route.track.speed.RouteSpeedSummary;
import nl.teltevex.topogps.route.track.speed.RouteSpeedSummaryComputer;
import nl.teltevex.topogps.table.TableAdapter;
import nl.teltevex.topogps.tools.StreamTools;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Activity that displays a table with metadata and the travelled path's elevation / altitude graph.
 */

public class BaseProfileActivity extends AppCompatActivity {

    /**
     * The extra key for the parcelled parameters. The launching code must put them under this key,
     * or onCreate finishes the activity at once.
     */
    protected static final String   INTENT_KEY_PARAMETERS = "parameters";

    /**
     * Replaced in onCreate by the intent's instance. The menu, title and summary code read
     * dataType from it, and the axis menu handlers replace dataType in place.
     */
    private BaseProfileActivityParameters parameters              = new BaseProfileActivityParameters();
    /**
     * Metric until onCreate swaps in the formatter for the user's preferred system of measurement.
     */
    private SystemOfMeasurementFormatter formatter = new MetricFormatter();

    private TableAdapter tableAdapter = null;

    /**
     * With one thread, computations run one at a time in submission order. onDestroy shuts the
     * executor down.
     */
    private final ExecutorService plotExecutor = Executors.newSingleThreadExecutor();
    /**
     * Assigned only in updateScreen on the main thread. generateProfilePDF returns null while it
     * is still unset.
     */
    private PlotData plotData;
    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, which
     * is the main thread. Runnables posted from the worker therefore run there.
     */
    private Handler handler = new Handler();

    /**
     * Kept so the next updateData can cancel the task it replaces.
     */
    private Future<?> lastSubmittedTask = null;

    protected boolean hasImmutableRouteTracks() { return true; }

    /**
     * Does nothing here. A subclass overrides it to call updateData with its tracks, and the axis
     * menu handlers call it to recompute.
     */
    protected void reloadData() {}

    // LifeCycle ===========================================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any data is computed, because getPlotData and the table rows read this
        // formatter.
        formatter = Formatter.createSystemOfMeasureFormatter(TopoGPSApp.getInstance(this).getPreferences().getSystemOfMeasurement());

        // Get parameters from intent extras
        final BaseProfileActivityParameters intentParameters =
                getIntent().getParcelableExtra(INTENT_KEY_PARAMETERS);

        // Handle no parameters
        if (intentParameters == null) {finish(); return;}

        // Initialize from provided parameters
        parameters = intentParameters;

        // Back & Title
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title follows the vertical data type, for example the elevation profile string
            // for ELEVATION.
            actionBar.setTitle(getBarTitle());
        }

        // Data adapter
        tableAdapter = new TableAdapter(this, new FList<>());

        // The layout is set before getListView, because findViewById finds nothing until the
        // content view exists.
        setContentView(R.layout.profile_activity);

        final ListView listView = getListView();
        if (listView != null) {
            listView.setAdapter(tableAdapter);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // PdfDocument needs API 19 (KITKAT), so the menu with the share item is only inflated from
        // KitKat on.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            // Without timing information the plain track_profile menu is used, whatever the
            // vertical data. With timing information, a vertical DISTANCE picks
            // track_profile_axis_no_distance, and any other vertical data picks
            // track_profile_axis.
            final int menuID = parameters.hasTimingInformation
                    ? (parameters.dataType.verticalData == PlotVerticalData.DISTANCE
                    ? R.menu.track_profile_axis_no_distance : R.menu.track_profile_axis) : R.menu.track_profile;

            getMenuInflater().inflate(menuID, menu);
            // Puts the check mark on the item for the current horizontal axis. Menus without that
            // item are left as they are.
            setHorizontalMenuItemSelected(menu);

            // Null when the inflated menu has no time item.
            final MenuItem item = menu.findItem(R.id.track_profile_time);
            if (item != null) {
                // The time item is labelled with the default zone's short name, the daylight one
                // only while daylight-saving time is in effect.
                item.setTitle(getResources().getString(R.string.general_Time)
                        + " ("
                        + TimeZone.getDefault().getDisplayName(TimeZone.getDefault().inDaylightTime(new Date()), TimeZone.SHORT) + ")");
            }
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    private void setHorizontalMenuItemSelected(Menu menu) {
        // Maps the current horizontal axis to its menu item id.
        final int itemID = getHorizontalAxisMenuItemID(parameters.dataType.horizontalData);
        MenuItem item = menu.findItem(itemID);
        if (item != null)
            item.setChecked(true);
    }

    private int getHorizontalAxisMenuItemID(PlotHorizontalData horizontalData) {
        switch (horizontalData) {
            case DISTANCE:  return R.id.track_profile_distance;
            case DURATION:  return R.id.track_profile_duration;
            case TIME:      return R.id.track_profile_time;
        }
        // Returned for any axis value that the switch does not cover.
        return -1;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a running computation and discards any queued ones.
        plotExecutor.shutdownNow();
    }

    // data ================================================================================================================================
    protected void updateData(RouteTracks routeTracks) {

        // Cancel previous task
        if (this.lastSubmittedTask != null)
            lastSubmittedTask.cancel(true);

        // Start new background task
        final PlotHorizontalData horizontalData = parameters.dataType.horizontalData;
        // horizontalData is read before submitting, so the task keeps the axis chosen at that
        // moment. computeSummary and getPlotData still read parameters.dataType.verticalData on
        // the worker thread.
        this.lastSubmittedTask = plotExecutor.submit(() -> {

            // Compute data
            final PlotData newPlotData  = getPlotData(routeTracks, horizontalData);
            // The summary type depends on the vertical data; see computeSummary.
            final Object newSummary     = computeSummary(routeTracks);

            // Update UI
            handler.post(() -> updateScreen(newPlotData, newSummary));
        });
    }

    /**
     * Runs on the main thread through the handler. It sets the plot and keeps plotData for the PDF
     * export.
     */
    private void updateScreen(PlotData newPlotData, Object newSummary) {
        final Plot plot = getPlot();
        if (plot != null) {
            plot.setPlotData(newPlotData);
        }
        this.plotData = newPlotData;

        // A null summary updates neither table, and the plot is still replaced.
        if (newSummary instanceof RouteHeightSummary) {
            updateHeightInfoTable((RouteHeightSummary)newSummary);
        }
        if (newSummary instanceof RouteSpeedSummary) {

            // The plot data goes to the speed rows only for COMPUTED_SPEED. For MEASURED_SPEED and
            // DISTANCE they get null.
            final PlotData plotDataToUse = parameters.dataType.verticalData == PlotVerticalData.COMPUTED_SPEED ? newPlotData : null;
            updateSpeedInfoTable((RouteSpeedSummary) newSummary, plotDataToUse);
        }
    }

    /**
     * ALTITUDE and ELEVATION give a height summary from RouteTracksHeightSummaryComputer.
     * MEASURED_SPEED, COMPUTED_SPEED and DISTANCE give a speed summary. Any other value gives
     * null.
     */
    private Object computeSummary(RouteTracks routeTracks) {

        switch (parameters.dataType.verticalData) {
            case ALTITUDE:
                return new RouteTracksHeightSummaryComputer(routeTracks).computeAltitudeSummary();
            case ELEVATION:
                return new RouteTracksHeightSummaryComputer(routeTracks).computeElevationSummary();
            case MEASURED_SPEED:
            case COMPUTED_SPEED:
            case DISTANCE:
                return RouteSpeedSummaryComputer.computeSpeedSummary(routeTracks);
        }
        return null;
    }

    // UI ==================================================================================================================================
    private void updateHeightInfoTable(RouteHeightSummary routeHeightSummary) {
        final HeightProfileRows rows = new HeightProfileRows(
                new DisplayProperties(this),
                getResources(),
                formatter);

        // The adapter is created in onCreate. Until then the rows are built but not shown.
        if (tableAdapter == null) {return;}

        tableAdapter.setItems(rows.createRows(this, routeHeightSummary));
    }

    private void updateSpeedInfoTable(RouteSpeedSummary routeSpeedSummary, PlotData plotDataIfNeedingRecompute) {
        final SpeedProfileRows rows = new SpeedProfileRows(
                new DisplayProperties(this),
                getResources(),
                formatter);

        if (tableAdapter == null) {return;}

        tableAdapter.setItems(rows.createRows(this, routeSpeedSummary, plotDataIfNeedingRecompute));
    }

    /**
     * Both view lookups are protected so a subclass can point them at other views. A null result
     * is tolerated by their callers.
     */
    protected Plot getPlot() { return findViewById(R.id.profile_plot); }
    protected ListView getListView() { return findViewById(R.id.profile_listview); }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The up arrow in the action bar behaves like the back button.
        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.track_profile_share) {
            // On older versions the share item is still consumed, but nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sharePDFProfile();
            }
            return true;
        }
        if (itemId == R.id.track_profile_distance) {
            // Keeps the vertical data and swaps the horizontal axis. reloadData recomputes the
            // plot, and invalidateOptionsMenu rebuilds the menu so the check mark moves.
            this.parameters.dataType = new PlotDataType(PlotHorizontalData.DISTANCE, parameters.dataType.verticalData);
            reloadData();
            invalidateOptionsMenu();
        } else if(itemId == R.id.track_profile_duration) {
            this.parameters.dataType = new PlotDataType(PlotHorizontalData.DURATION, parameters.dataType.verticalData);
            reloadData();
            invalidateOptionsMenu();
        } else if(itemId == R.id.track_profile_time) {
            this.parameters.dataType = new PlotDataType(PlotHorizontalData.TIME, parameters.dataType.verticalData);
            reloadData();
            invalidateOptionsMenu();
        }
        // True is returned for every item, including ones that no branch handles.
        return true;
    }


    // Misc ================================================================================================================================

    public BaseProfileActivityParameters getParameters() {
        return parameters;
    }

    /**
     * Also used as the PDF file name, the share subject and the chooser title. Any value not
     * listed gives "".
     */
    protected String getBarTitle() {
        switch (parameters.dataType.verticalData) {
            case ALTITUDE:          return getString(R.string.route_altitudeProfile);
            case ELEVATION:         return getString(R.string.route_elevationProfile);
            case MEASURED_SPEED:
            case COMPUTED_SPEED:    return getString(R.string.positionMarkerInfo_speed);
            case DISTANCE:          return getString(R.string.general_Distance);
        }
        return "";
    }

    private PlotData getPlotData(RouteTracks routeTracks, PlotHorizontalData horizontalData) {
        // Builds the plot for the given horizontal axis and the current vertical data, formatted
        // in the user's units.
        return new PlotDataFactory(routeTracks, formatter).create(horizontalData, parameters.dataType.verticalData);
    }


    /**
     * Does nothing when generateProfilePDF returns null, either because no plot data has arrived
     * yet or because writing failed.
     */
    private void sharePDFProfile() {
        // Generate PDF document
        final File file = generateProfilePDF();

        // Ghost?
        if (file == null) {return;}

        // Share file URI
        final Uri fileUri = ShareFileManager.getUriOfFilePath(file, this);

        // Create send intent
        final Intent intent = new Intent();
        // Lets the receiving app read the content URI of the PDF.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // Putting the URI in ClipData as well makes the read-permission flag apply to it for
        // ACTION_SEND receivers.
        intent.setClipData(ClipData.newRawUri("", fileUri));
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_SUBJECT, getBarTitle());

        // Start send activity
        startActivity(Intent.createChooser(intent, getBarTitle()));
    }

    /**
     * Draws the current plotData onto a fresh off-screen Plot, writes it as a single PDF page to
     * the share directory and returns the file, or null.
     */
    private File generateProfilePDF() {

        // Ghost data?
        if (plotData == null) {return null;}

        // Write to disc
        final File shareDirectory = ShareFileManager.getShareDirectoryFilePath(this);
        //noinspection ResultOfMethodCallIgnored
        shareDirectory.mkdirs();

        // The file is named after the bar title, so a new export replaces the previous file for
        // the same profile type.
        File result = new File(shareDirectory, String.format("%s.pdf", getBarTitle()));

        // Cleanup old file
        if (result.exists()) {
            //noinspection ResultOfMethodCallIgnored
            result.delete();
        }

        try {

            //noinspection ResultOfMethodCallIgnored
            result.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(result);

            // Create PDF document
            PdfDocument document = new PdfDocument();

            // The page is 600 by 300 PostScript points and numbered 1.
            final PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(600,300,1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            // Draw into pdf canvas
            final Canvas canvas = page.getCanvas();
            final Plot plot = new Plot(this, 0.7f, true);
            plot.setPlotData(plotData);

            // Shifting down by 10 and reducing the drawing size by 10 each way leaves a margin on
            // the page.
            canvas.translate(0, 10);
            plot.drawInCanvas(canvas, pageInfo.getPageWidth()-10, pageInfo.getPageHeight()-10);

            document.finishPage(page);

            // Write to file
            document.writeTo(fileOutputStream);
            // The document is closed before its output stream.
            document.close();
            StreamTools.closeSafe(fileOutputStream);

        } catch (Exception e) {
            // Any failure while writing makes the method return null, so nothing is shared.
            result = null;
        }

        return result;
    }



}
