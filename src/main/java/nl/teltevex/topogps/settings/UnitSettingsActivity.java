/*
 * Lists the three systems of measurement as rows, each using its raw value as the row ID. A tap
 * turns the ID back into a system, saves it, pushes it to the map view manager, the route manager
 * and the route planner, and then closes the screen.
 */
package nl.teltevex.topogps.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleRow;

public class UnitSettingsActivity extends TableRowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.som_title));
        rows.add(new TitleRow(FormatSystemOfMeasurement.METRIC.getNameWithUnitDescription(r), FormatSystemOfMeasurement.METRIC.getRawValue()));
        rows.add(new TitleRow(FormatSystemOfMeasurement.IMPERIAL.getNameWithUnitDescription(r), FormatSystemOfMeasurement.IMPERIAL.getRawValue()));
        rows.add(new TitleRow(FormatSystemOfMeasurement.NAUTICAL.getNameWithUnitDescription(r), FormatSystemOfMeasurement.NAUTICAL.getRawValue()));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The cast row ID is the raw value set in onCreate, and METRIC is passed as the second
        // argument.
        FormatSystemOfMeasurement formatSystemOfMeasurement = FormatSystemOfMeasurement.createWithRawValue((int)id, FormatSystemOfMeasurement.METRIC);
        app.getPreferences().setFormatSystemOfMeasurement(formatSystemOfMeasurement);
        app.getMapViewManager().setSystemOfMeasurement(formatSystemOfMeasurement);
        app.getMapViewManager().getRouteManager().setSystemOfMeasurement(formatSystemOfMeasurement);
        app.getMapViewManager().getRoutePlanner().setSystemOfMeasurement(formatSystemOfMeasurement);

        // Closing returns to the settings screen, whose onStart shows the new system in its title
        // row.
        finish();
    }
}
