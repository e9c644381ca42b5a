/*
 * Lists one sample row per route line and opens RouteLineActivity for the tapped line. The rows
 * are built once in onCreate, but their colours and widths are set in onStart, so changes made on
 * the line screen show when it returns.
 */
package nl.teltevex.topogps.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleLineViewHorizontalRow;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The route lines, each with a sample; a tap opens RouteLineActivity for that line, and the
 * samples are set again when it returns.
 */
public class RouteLinePickerActivity extends TableRowActivity {

    /**
     * Row i is route line i; its id is i.
     */
    private final FList<TitleLineViewHorizontalRow> lineRows = new FList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.lineSetter_route));
        rows.add(new SectionHeaderRow(""));
        // The number of route lines is the length of the default colour list; row i is titled i +
        // 1.
        for (int i = 0; i < Preferences.DEFAULT_ROUTE_LINE_COLORS.length; i++) {
            TitleLineViewHorizontalRow lineRow = new TitleLineViewHorizontalRow(displayProperties, r.getString(R.string.lineSetter_routeNumber, i + 1), i);
            lineRows.add(lineRow);
            rows.add(lineRow);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Preferences preferences = app.getPreferences();
        for (int i = 0; i < lineRows.size(); i++) {
            lineRows.get(i).setColor(preferences.getRouteLineColor(i));
            // Stored widths are in points and are turned into pixels the same way
            // RouteLineActivity does.
            lineRows.get(i).setWidth(preferences.getRouteLineWidth(i) * displayProperties.getPixelDensity());
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (id < 0) return;
        Intent intent = new Intent(this, RouteLineActivity.class);
        // The row id is passed as the line index, which RouteLineActivity reads as route line i.
        intent.putExtra(RouteLineActivity.LINE_INDEX_KEY, (int) id);
        startActivity(intent);
    }
}
