package nl.teltevex.topogps.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.table.KeyValueRow;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitlePositionMarkerRow;

/**
 * The colours of the position marker, each with a sample; a tap stores it, gives it to the marker
 * on the map and closes the screen.
 */
public class PositionMarkerPickerActivity extends TableRowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.settings_Position));
        rows.add(new SectionHeaderRow(""));
        // Row ids are the colours' ordinals.
        for (PositionMarkerColor color : PositionMarkerColor.values()) {
            TitlePositionMarkerRow row = new TitlePositionMarkerRow(displayProperties, r.getString(color.getLabelResourceID()), 10, color.ordinal());
            row.setPositionMarkerColor(color);
            rows.add(row);
        }
        // The dots line up after the widest name, as in the settings list.
        KeyValueRow.alignKeyRows(rows, displayProperties.pointsToPixels(5.0f));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (id < 0) return;
        PositionMarkerColor color = PositionMarkerColor.values()[(int) id];
        app.getPreferences().setPositionMarkerColor(color);
        app.getMapViewManager().getPositionManager().setPositionMarkerColor(color);
        finish();
    }
}
