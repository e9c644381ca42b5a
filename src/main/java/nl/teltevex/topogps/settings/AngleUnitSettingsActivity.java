/*
 * Lists every angle format as a row and, on a tap, stores the chosen format in the preferences and
 * closes the screen.
 */
package nl.teltevex.topogps.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleRow;

/**
 * The angle units, each with its units per turn; a tap stores it and closes the screen.
 */
public class AngleUnitSettingsActivity extends TableRowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.general_Angle));
        for (AngleFormat angleFormat : AngleFormat.values()) {
            // The row id is the format's int raw value, so onListItemClick can rebuild the chosen
            // format from the id alone.
            rows.add(new TitleRow(angleFormat.getLabelWithTurnDescription(r), angleFormat.getRawValue()));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The cast back to int is exact because each id was set from an int raw value in onCreate.
        app.getPreferences().setAngleFormat(AngleFormat.createWithRawValue((int) id, AngleFormat.DEGREES));
        finish();
    }
}
