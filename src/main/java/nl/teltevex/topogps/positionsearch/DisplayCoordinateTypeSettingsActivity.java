/*
 * Builds a settings table with one check box per ProjectionID, ticked when the stored preference
 * already lists that type. Every toggle rebuilds the whole list from all check boxes and writes it
 * to the preferences, so the stored list follows the order of ProjectionID.values() and not the
 * order in which boxes were clicked.
 */
package nl.teltevex.topogps.positionsearch;

import android.os.Bundle;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.table.CheckBoxTitleRow;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The coordinate types, each with a check box that says whether positions are displayed in it;
 * each change is stored at once.
 */
public class DisplayCoordinateTypeSettingsActivity extends TableRowActivity {

    /**
     * Only the check-box rows, without the section header that rows also holds, so
     * storeDisplayedTypes can read them alone.
     */
    private final FList<CheckBoxTitleRow> typeRows = new FList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.settings_DisplayedCoordinateTypes));
        final FList<ProjectionID> displayed = app.getPreferences().getDisplayedCoordinateTypes();
        rows.add(new SectionHeaderRow(""));
        // Row i is ProjectionID i.
        for (ProjectionID projectionID : ProjectionID.values()) {
            // The row ID is the ordinal, which storeDisplayedTypes turns back into a type through
            // values()[id].
            CheckBoxTitleRow typeRow = new CheckBoxTitleRow(r.getString(nameResourceID(projectionID)),
                    displayed.contains(projectionID), projectionID.ordinal());
            // The listener ignores which box changed and its new state, because
            // storeDisplayedTypes rereads every row.
            typeRow.setListener((checked, id) -> storeDisplayedTypes());
            typeRows.add(typeRow);
            rows.add(typeRow);
        }
    }

    private void storeDisplayedTypes() {
        final FList<ProjectionID> displayed = new FList<>();
        for (CheckBoxTitleRow typeRow : typeRows) {
            if (typeRow.getChecked()) displayed.add(ProjectionID.values()[(int) typeRow.getID()]);
        }
        app.getPreferences().setDisplayedCoordinateTypes(displayed);
    }

    /**
     * Any ProjectionID without its own case here is shown with the WGS84 name.
     */
    private static int nameResourceID(ProjectionID projectionID) {
        switch (projectionID) {
            case WGS84_DEGREE_MINUTES: return R.string.coordinateType_WGS84_DM;
            case WGS84_DEGREE_MINUTES_SECONDS: return R.string.coordinateType_WGS84_DMS;
            case WEBMERCATOR: return R.string.coordinateType_WebMercator;
            case RD: return R.string.coordinateType_RD;
            case NZTM2000: return R.string.coordinateType_NZTM2000;
            default: return R.string.coordinateType_WGS84;
        }
    }
}
