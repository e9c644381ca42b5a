/*
 * Drives row objects through a TableAdapter inside a Robolectric-built TableRowActivity and checks
 * the views they bind to, the callbacks their controls fire, and how they behave when rebound or
 * when another row takes over their view. A test builds its rows and hands them to show, which
 * appends them to the activity's rows list and then finishes the lifecycle and lays the list out,
 * so the rows must exist before show runs. Views are then read through each row's v field.
 * Listener calls are logged as strings in heard, which JUnit recreates for each test method.
 */
package nl.teltevex.topogps.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.rdzl.topo.gps.R;
import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.ListViewEditText;
import nl.teltevex.topogps.settings.LineView;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Rows in a TableAdapter on the ListView of a TableRowActivity: each binds to its own layout, and
 * taps on its controls reach its listener with the row's id.
 */
@RunWith(RobolectricTestRunner.class)
public class TableRowsTest {

    /** Keeps the id of the last tapped row. */
    public static class Screen extends TableRowActivity {
        /**
         * Stays 0 until onListItemClick runs; the tap test expects it to become the title row's
         * id, 1.
         */
        long clickedID = 0;

        @Override
        protected void onListItemClick(ListView l, View v, int position, long id) {
            // The superclass handling still runs first, and the id is only recorded after it.
            super.onListItemClick(l, v, position, id);
            clickedID = id;
        }
    }

    /**
     * setUp takes the activity only through create(), so a test can still add rows before show
     * moves it through start, resume and visible.
     */
    private ActivityController<Screen> controller;
    private Screen screen;
    private DisplayProperties dp;
    /**
     * Ordered log of listener calls such as "switch false 4", compared whole against the expected
     * click order.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Screen.class).create();
        screen = controller.get();
        dp = screen.displayProperties;
    }

    private ListView show(BaseTableRow... rows) {
        // Rows join the activity's list before start and resume, so each test builds all its rows
        // and calls show once.
        screen.rows.addAll(Arrays.asList(rows));
        controller.start().postCreate(null).resume().visible();
        return layOut(screen.getListView());
    }

    private static ListView layOut(ListView list) {
        // The list is measured and laid out by hand at exactly 1080 by 30000 pixels; the large
        // height gives every row in these tests a child view, so getChildAt(i) matches row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list;
    }

    private static String text(BaseTableRow row, int id) {
        // Reads the text of a view inside the row's current view; a row that has given its view to
        // another row holds null in v and cannot be read here.
        return ((TextView) row.v.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsBindToTheirLayoutsAndTapsReachTheirListeners() {
        // The last constructor argument is the row id reported to listeners and by getItemId, e.g.
        // 4 for the switch row, which shows up in "switch false 4".
        TitleRow title = new TitleRow("Units", 1);
        KeyValueRow keyValue = new KeyValueRow(dp, "Angle", "Degrees", 2);
        KeyValueMoreRow more = new KeyValueMoreRow(dp, "Storage", "Internal", 3);
        SectionHeaderRow header = new SectionHeaderRow("Display");
        // Built with an empty description that is then replaced, so the bound footer must show the
        // text set afterwards.
        SectionFooterRow footer = new SectionFooterRow("");
        footer.setDescription("Explanation");
        TitleSwitchRow switchRow = new TitleSwitchRow("Lock", true, 4);
        switchRow.setSwitchRowListener((on, id) -> heard.add("switch " + on + " " + id));
        CheckBoxTitleRow check = new CheckBoxTitleRow("Show", false, 5);
        check.setListener((on, id) -> heard.add("check " + on + " " + id));
        ButtonRow button = new ButtonRow(ButtonType.OUTLINED, "Send", 6, index -> heard.add("button " + index));
        FolderAboutRow about = new FolderAboutRow("Map", id -> heard.add("about " + id), 7);
        TitleEditMoreRow editMore = new TitleEditMoreRow(dp, "Name", "hint", id -> heard.add("more " + id), false, 8);
        // The description is given as HTML; the bound text is expected as "An error", so the bold
        // tags are parsed, not shown.
        TitleDescriptionRow description = new TitleDescriptionRow("Report", "An <b>error</b>", 9);
        TitleLineViewHorizontalRow line = new TitleLineViewHorizontalRow(dp, "Record line", 10);
        line.setColor(0xFFFF0000);
        line.setWidth(6);
        TitlePositionMarkerRow marker = new TitlePositionMarkerRow(dp, "Position", 10, 11);
        marker.setPositionMarkerColor(PositionMarkerColor.BLUE);
        TitleProgressBarRow progress = new TitleProgressBarRow("Download");
        // A ratio of 0.25 is expected on the bar as progress 250, i.e. the ratio times 1000.
        progress.setProgressRatio(0.25);
        DoubleKeyValueRow doubleKeyValue = new DoubleKeyValueRow(dp, "Up", "10 m", "Down", "20 m", 13);
        BackAboutRow back = new BackAboutRow("Back", 14);
        TitleLongEditRow longEdit = new TitleLongEditRow("Description", "Long text", false, 15);
        TitleLineViewVerticalRow vertical = new TitleLineViewVerticalRow(dp, "Plan line", 16);
        // Aligns the key column of four rows of different types with a margin of 10; the asserts
        // then check that the more row and the marker row take keyValue's key width.
        KeyValueRow.alignKeyRows(Arrays.asList(keyValue, more, line, marker), 10);

        ListView list = show(title, keyValue, more, header, footer, switchRow, check, button, about,
                editMore, description, line, marker, progress, doubleKeyValue, back, longEdit, vertical);

        // Each row's view is the list child at its own position, and the adapter's item id at that
        // position equals the row's id.
        for (int i = 0; i < screen.rows.size(); i++) {
            assertSame(list.getChildAt(i), screen.rows.get(i).v);
            assertEquals(screen.rows.get(i).getID(), list.getAdapter().getItemId(i));
        }
        assertEquals("Units", text(title, R.id.row_title_title));
        assertEquals("Degrees", text(keyValue, R.id.row_keyvalue_value));
        assertEquals("Internal", text(more, R.id.row_keyvalue_value));
        assertEquals(keyValue.getKeyWidth(), more.v.findViewById(R.id.row_keyvalue_key).getLayoutParams().width);
        assertEquals(keyValue.getKeyWidth(), marker.v.findViewById(R.id.row_title_position_marker_title).getLayoutParams().width);
        assertEquals("Display", text(header, R.id.row_section_header_title));
        assertEquals("Explanation", text(footer, R.id.row_section_footer_description));
        assertEquals("Show", text(check, R.id.row_checkbox_title));
        assertEquals("Send", text(button, R.id.row_button_button));
        assertEquals("Map", text(about, R.id.row_folder_about_title));
        assertEquals("hint", ((TextView) editMore.v.findViewById(R.id.row_title_edit_input)).getHint().toString());
        assertEquals("An error", text(description, R.id.row_title_description_description));
        assertEquals("Record line", text(line, R.id.row_title_lineview_title));
        assertTrue(line.v.findViewById(R.id.row_title_lineview_lineview) instanceof LineView);
        assertEquals(PositionMarkerColor.BLUE.getColor(), ((GradientDrawable) marker.v
                .findViewById(R.id.row_title_position_marker_marker).getBackground()).getColor().getDefaultColor());
        assertEquals(250, ((ProgressBar) progress.v.findViewById(R.id.row_title_progress_bar)).getProgress());
        assertEquals("20 m", text(doubleKeyValue, R.id.row_doublekeyvalue_value2));
        assertEquals("Back", text(back, R.id.row_back_about_title));
        assertEquals("Long text", text(longEdit, R.id.row_title_longedit_input));
        assertEquals("Plan line", text(vertical, R.id.row_title_lineview_title));

        // Taps on the row's controls, and on the row itself.
        CompoundButton sw = switchRow.v.findViewById(R.id.row_title_switch_switch);
        // Checked from the constructor's true, so one click makes the listener hear false.
        assertTrue(sw.isChecked());
        sw.performClick();
        // The checkbox and the text container both toggle the box: first to true, then back to
        // false, each reported with id 5.
        check.v.findViewById(R.id.row_checkbox_checkbox).performClick();
        check.v.findViewById(R.id.row_checkbox_text_container).performClick();
        // The button's listener gets the row's id 6 as its index argument.
        button.v.findViewById(R.id.row_button_button).performClick();
        about.v.findViewById(R.id.row_folder_about_about).performClick();
        editMore.v.findViewById(R.id.row_title_edit_more).performClick();
        assertEquals(Arrays.asList("switch false 4", "check true 5", "check false 5", "button 6", "about 7", "more 8"), heard);
        // A tap on the whole row goes through the ListView's item click to onListItemClick, which
        // stores the title row's id 1.
        list.performItemClick(title.v, 0, list.getAdapter().getItemId(0));
        assertEquals(1, screen.clickedID);

        // A rebind restores each row's own state.
        ((TableAdapter) list.getAdapter()).notifyDataSetChanged();
        layOut(list);
        assertFalse(((CompoundButton) switchRow.v.findViewById(R.id.row_title_switch_switch)).isChecked());
        assertEquals(Arrays.asList("switch false 4", "check true 5", "check false 5", "button 6", "about 7", "more 8"), heard);
    }

    @Test
    public void editRowsKeepWhatIsTypedAndFilterIt() {
        TitleEditRow name = new TitleEditRow(dp, "Title", "Suggested", true, 1);
        TitleEditRow number = new TitleEditRow(dp, "Number", "", false, 2);
        // Filter on the typed text: only digits pass, so appending "a" to "12" is rejected and the
        // input stays "12".
        number.inputPredicate = t -> t.matches("[0-9]*");
        TitleEditUnitRow height = new TitleEditUnitRow(dp, "Height", "", false, 3);
        // The unit label stays invisible while the field is empty and becomes visible once text is
        // typed.
        height.setUnit("m");
        DegreeMinutesRow dm = new DegreeMinutesRow(dp, screen, "Latitude", "N", "S");
        ListView list = show(name, number, height, dm);

        EditText nameInput = name.v.findViewById(R.id.row_title_edit_input);
        // Typed text must survive a rebind: after notifyDataSetChanged the view still shows
        // "Utrecht" and the row reports it as input.
        nameInput.setText("Utrecht");
        ((TableAdapter) list.getAdapter()).notifyDataSetChanged();
        layOut(list);
        assertEquals("Utrecht", ((TextView) name.v.findViewById(R.id.row_title_edit_input)).getText().toString());
        assertEquals("Utrecht", name.getInput());

        EditText numberInput = number.v.findViewById(R.id.row_title_edit_input);
        numberInput.setText("12");
        numberInput.append("a");
        assertEquals("12", number.getInput());

        TextView unit = height.v.findViewById(R.id.row_title_edit_unit);
        assertTrue(height.v.findViewById(R.id.row_title_edit_input) instanceof ListViewEditText);
        assertEquals(View.INVISIBLE, unit.getVisibility());
        ((EditText) height.v.findViewById(R.id.row_title_edit_input)).setText("12");
        assertEquals(View.VISIBLE, unit.getVisibility());

        // Decimal number input without the signed flag, so a negative sign cannot be typed into
        // the minutes field.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                ((EditText) dm.v.findViewById(R.id.row_dm_minutes)).getInputType());

        // A view taken over by another row: the first row lets go of it and keeps its text.
        View nameView = name.v;
        // Handing name's view to number: name lets go of it (v becomes null) but keeps "Utrecht"
        // as its input, and the view now shows number's text "12".
        number.update(nameView);
        assertNull(name.v);
        assertEquals("Utrecht", name.getInput());
        assertEquals("12", ((TextView) nameView.findViewById(R.id.row_title_edit_input)).getText().toString());
    }

    @Test
    public void editRowTakingOverAViewShowsItsOwnImeAction() {
        TitleEditRow next = new TitleEditRow(dp, "Name", "", false, 1);
        TitleEditRow done = new TitleEditRow(dp, "Note", "", false, 2);
        done.setNextButtonType(EditorInfo.IME_ACTION_DONE);
        show(next);
        View view = next.v;
        // The view came from a row with the default IME action; taking it over must switch it to
        // DONE, and the mask keeps only the action bits of imeOptions.
        done.update(view);
        assertEquals(EditorInfo.IME_ACTION_DONE,
                ((EditText) view.findViewById(R.id.row_title_edit_input)).getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void longEditRowTakingOverAViewLeavesTheFormerRowsText() {
        TitleLongEditRow first = new TitleLongEditRow("Description", "First", false, 1);
        TitleLongEditRow second = new TitleLongEditRow("Note", "Second", false, 2);
        show(first);
        View view = first.v;
        // After second takes the view, typing into it changes only second's input; first keeps
        // "First".
        second.update(view);
        ((EditText) view.findViewById(R.id.row_title_longedit_input)).setText("Typed");
        assertEquals("First", first.getInput());
        assertEquals("Typed", second.getInput());
    }

    @Test
    public void sliderRowsLabelTheirValue() {
        TitleMaxUnitSliderValueRow max = new TitleMaxUnitSliderValueRow(dp, "Max distance", 1);
        max.unit = "km";
        // NaN stands for no limit: the slider is expected at 1000 and the label as the infinity
        // sign with the unit.
        max.setLengthInUnit(Double.NaN);
        max.setSliderRowListener((value, id) -> heard.add(value + " " + id));
        TitlePixelSliderRow pixels = new TitlePixelSliderRow(dp, "Width", 2, new int[]{1, 3, 5});
        // Choices are 1, 3 and 5; asking for 4, which is not a choice, is expected to show "3 px".
        pixels.setPixels(4);
        TitleSliderValueRow plain = new TitleSliderValueRow(dp, "Opacity", 3);
        show(max, pixels, plain);

        SeekBar slider = max.v.findViewById(R.id.row_title_slider_slider);
        assertEquals(1000, slider.getProgress());
        assertEquals("\u221e km", text(max, R.id.row_title_slider_unit));
        // Called directly as a user drag would call it, with fromUser true: progress 250 becomes
        // 250 km, and the listener hears value 250 with id 1.
        max.onProgressChanged(slider, 250, true);
        assertEquals(250, max.getLengthInUnit(), 0);
        assertEquals("250 km", text(max, R.id.row_title_slider_unit));
        assertEquals(Arrays.asList("250 1"), heard);
        assertEquals("3 px", text(pixels, R.id.row_title_slider_unit));
        plain.setSliderValue(40);
        // Without a unit the label is the bare number.
        assertEquals("40", text(plain, R.id.row_title_slider_unit));
    }

    @Test
    public void adapterTakesRowsOfLayoutsItHadNotSeen() {
        FList<BaseTableRow> rows = new FList<>();
        rows.add(new SectionHeaderRow("Height"));
        rows.add(new TitleRow("Total", 0));
        ListView list = new ListView(screen);
        // The adapter starts with a separate FList holding a header and a title row, then is
        // handed a list with a key-value row whose layout it had not bound yet.
        TableAdapter adapter = new TableAdapter(screen, new FList<>(rows));
        list.setAdapter(adapter);
        rows.add(1, new KeyValueRow(dp, "Ascent", "120 m", 0));
        adapter.setItems(rows);
        layOut(list);
        // reversed() leaves rows as header, key-value, title, so rows.get(2) is the title row, now
        // shown first as child 0.
        adapter.setItems(rows.reversed());
        layOut(list);
        assertEquals("Total", text(rows.get(2), R.id.row_title_title));
        assertEquals("120 m", text(rows.get(1), R.id.row_keyvalue_value));
        assertEquals("Height", text(rows.get(0), R.id.row_section_header_title));
        assertSame(list.getChildAt(0), rows.get(2).v);
    }

    @Test
    public void alignLastKeyRowsAlignsOnlyTheLastRows() {
        KeyValueRow wide = new KeyValueRow(dp, "A much longer key", "", 0);
        KeyValueRow a = new KeyValueRow(dp, "A", "", 0);
        TitleLineViewHorizontalRow line = new TitleLineViewHorizontalRow(dp, "Line", 0);
        List<BaseTableRow> rows = new ArrayList<>(Arrays.asList(wide, a, line, new TitleRow("T", 0)));

        // The last three rows are a, line and the TitleRow; the title row has no key, so a and
        // line get line's suggested width, the wider of the two, plus the margin 10, while wide
        // stays at 0.
        KeyValueRow.alignLastKeyRows(rows, 10, 3);
        assertEquals(0, wide.getKeyWidth());
        assertEquals(line.getSuggestedKeyWidth() + 10, a.getKeyWidth());
        assertEquals(a.getKeyWidth(), line.getKeyWidth());

        // Over all rows, wide has the widest suggested key, so line now gets wide's suggested
        // width plus 5.
        KeyValueRow.alignKeyRows(rows, 5);
        assertEquals(wide.getSuggestedKeyWidth() + 5, line.getKeyWidth());
        assertTrue(wide.getSuggestedKeyWidth() > line.getSuggestedKeyWidth());
    }
}
