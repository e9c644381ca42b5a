/*
 * Edits the colour and width of one map line, picked by an intent extra. onCreate reads the line
 * index and builds a sample row, a width slider and one row per colour, then calls updateWidths so
 * the samples show the stored style. The get and set helpers branch on the index, so the record,
 * plan and route lines each read and write their own preferences. A slider change or a colour tap
 * writes the preference first and then calls updateWidths, which reads the stored values back, so
 * the samples show what was saved.
 */
package nl.teltevex.topogps.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.SliderRowListener;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleLineViewHorizontalRow;
import nl.teltevex.topogps.table.TitleLineViewVerticalRow;
import nl.teltevex.topogps.table.TitlePixelSliderRow;
import nl.teltevex.topogps.tools.ResourcesTools;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Colour and width of one line: extra "lineIndexKey" -1 is the record line, -2 the plan line, 0
 * or more route line i. A sample shows the line as it is; the width slider and a tap on a colour
 * store the choice at once.
 */
public class RouteLineActivity extends TableRowActivity implements SliderRowListener {

    public static final String LINE_INDEX_KEY = "lineIndexKey";
    /**
     * The two fixed lines use negative indexes, which leaves 0 and up for route line numbers.
     */
    public static final int RECORD_LINE_INDEX = -1;
    public static final int PLAN_LINE_INDEX = -2;

    /**
     * Widths in points that the slider offers.
     */
    private static final int[] WIDTHS = {1, 2, 3, 4, 5, 6, 8, 10, 12};
    /**
     * Must keep the same length and order as COLOR_NAME_RESOURCE_IDS: entry i of both describes
     * colour row i, and a tapped row's id indexes this array.
     */
    private static final int[] COLOR_RESOURCE_IDS = {R.color.line_red, R.color.line_orange, R.color.line_yellow,
            R.color.line_green, R.color.line_cyan, R.color.line_blue, R.color.line_purple, R.color.line_pink, R.color.line_black};
    private static final int[] COLOR_NAME_RESOURCE_IDS = {R.string.color_red, R.string.color_orange, R.string.color_yellow,
            R.string.color_green, R.string.color_cyan, R.string.color_blue, R.string.color_purple, R.string.color_pink, R.string.color_black};

    private int lineIndex;
    private Preferences preferences;
    private TitleLineViewHorizontalRow sampleRow;
    private TitlePixelSliderRow widthRow;
    /**
     * Row i shows colour i; its id is i.
     */
    private final FList<TitleLineViewVerticalRow> colorRows = new FList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the screen edits the record line.
        lineIndex = getIntent().getIntExtra(LINE_INDEX_KEY, RECORD_LINE_INDEX);
        preferences = app.getPreferences();
        setActionBarTitle(getLineName());

        rows.add(new SectionHeaderRow(""));
        // The sample and slider get id -1, so onListItemClick ignores taps on them; only colour
        // rows have ids 0 and up.
        sampleRow = new TitleLineViewHorizontalRow(displayProperties, getLineName(), -1);
        // The key is widened to its text width plus 5 points, which leaves space between the title
        // and the sample line.
        sampleRow.setKeyWidth(sampleRow.getSuggestedKeyWidth() + displayProperties.pointsToPixels(5.0f));
        rows.add(sampleRow);
        widthRow = new TitlePixelSliderRow(displayProperties, r.getString(R.string.lineSetter_width), -1, WIDTHS);
        widthRow.setPixels(getLineWidth());
        widthRow.setSliderRowListener(this);
        rows.add(widthRow);

        rows.add(new SectionHeaderRow(r.getString(R.string.lineSetter_color)));
        for (int i = 0; i < COLOR_RESOURCE_IDS.length; i++) {
            TitleLineViewVerticalRow colorRow = new TitleLineViewVerticalRow(displayProperties, r.getString(COLOR_NAME_RESOURCE_IDS[i]), i);
            colorRow.setColor(ResourcesTools.getColor(r, COLOR_RESOURCE_IDS[i]));
            colorRows.add(colorRow);
            rows.add(colorRow);
        }
        // Runs once after all colour rows exist; it also gives the sample its colour, which
        // nothing else in onCreate sets.
        updateWidths();
    }

    private String getLineName() {
        if (lineIndex == RECORD_LINE_INDEX) return r.getString(R.string.lineSetter_record);
        if (lineIndex == PLAN_LINE_INDEX) return r.getString(R.string.lineSetter_plan);
        // Route lines are titled from 1, so index 0 shows as route 1.
        return r.getString(R.string.lineSetter_routeNumber, lineIndex + 1);
    }

    private int getLineColor() {
        if (lineIndex == RECORD_LINE_INDEX) return preferences.getRecordLineColor();
        if (lineIndex == PLAN_LINE_INDEX) return preferences.getPlanLineColor();
        return preferences.getRouteLineColor(lineIndex);
    }

    private int getLineWidth() {
        if (lineIndex == RECORD_LINE_INDEX) return preferences.getRecordLineWidth();
        if (lineIndex == PLAN_LINE_INDEX) return preferences.getPlanLineWidth();
        return preferences.getRouteLineWidth(lineIndex);
    }

    private void setLineColor(int color) {
        if (lineIndex == RECORD_LINE_INDEX) preferences.setRecordLineColor(color);
        else if (lineIndex == PLAN_LINE_INDEX) preferences.setPlanLineColor(color);
        else preferences.setRouteLineColor(lineIndex, color);
    }

    private void setLineWidth(int width) {
        if (lineIndex == RECORD_LINE_INDEX) preferences.setRecordLineWidth(width);
        else if (lineIndex == PLAN_LINE_INDEX) preferences.setPlanLineWidth(width);
        else preferences.setRouteLineWidth(lineIndex, width);
    }

    /**
     * The sample and the colour rows are drawn at the stored width (points times pixel density).
     */
    private void updateWidths() {
        final float width = getLineWidth() * displayProperties.getPixelDensity();
        sampleRow.setColor(getLineColor());
        sampleRow.setWidth(width);
        for (TitleLineViewVerticalRow colorRow : colorRows) colorRow.setWidth(width);
    }

    @Override
    public void didChangeSliderValue(int sliderValue, long id) {
        // The sliderValue argument is not used; the width is read from the slider row's pixels
        // instead.
        setLineWidth(widthRow.getPixels());
        updateWidths();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Rows with a negative id, such as the sample and width rows, are not colours.
        if (id < 0) return;
        // The id indexes COLOR_RESOURCE_IDS, so a tap on the row with id 2 stores the yellow
        // colour's value; updateWidths then recolours the sample.
        setLineColor(ResourcesTools.getColor(r, COLOR_RESOURCE_IDS[(int) id]));
        updateWidths();
    }
}
