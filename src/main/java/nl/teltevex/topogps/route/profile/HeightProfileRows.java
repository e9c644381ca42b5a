/*
 * Turns a RouteHeightSummary into key/value table rows, converting values in metres to the user's
 * unit with the given formatter. Each group of rows is added only when its summary value is
 * non-null. For example, a summary holding only a maximum height yields one row. The labels for
 * maximum, minimum and average height use altitude or elevation wording according to the summary's
 * source. After all rows are built, the keys are aligned with a 5-point margin.
 */
package nl.teltevex.topogps.route.profile;

import android.content.Context;
import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.route.track.height.RouteHeightSource;
import nl.teltevex.topogps.route.track.height.RouteHeightSummary;
import nl.teltevex.topogps.table.KeyValueRow;
import nl.teltevex.topogps.table.BaseTableRow;
import nl.teltevex.topogps.tools.functional.FList;

public class HeightProfileRows {

    private final SystemOfMeasurementFormatter  formatter;
    private final Resources                     r;
    private final DisplayProperties             displayProperties;


    public HeightProfileRows(final DisplayProperties displayProperties, final Resources r,
                      final SystemOfMeasurementFormatter formatter)
    {
        this.r                  = r;
        this.displayProperties  = displayProperties;
        this.formatter          = formatter;
    }

    /**
     * Row order: total ascent and its average grade, total descent and its average grade, then
     * maximum, minimum and average height.
     */
    public FList<BaseTableRow> createRows(final Context context, RouteHeightSummary routeHeightSummary) {
        final FList<BaseTableRow> rows = new FList<>();

        if (routeHeightSummary.ascent != null) {
            // A NaN error estimate means no accuracy is known, so the total is shown without the
            // accuracy part.
            if (!Double.isNaN(routeHeightSummary.ascent.estimatedErrorInMeters)) {
                rows.add(createKV(R.string.route_totalAscent, formatter.formatAltitudeWithAccuracy(formatter.altitudeInMainUnit(routeHeightSummary.ascent.totalInMeters), formatter.altitudeInMainUnit(routeHeightSummary.ascent.estimatedErrorInMeters))));
            } else {
                rows.add(createKV(R.string.route_totalAscent, formatter.formatAltitude(formatter.altitudeInMainUnit(routeHeightSummary.ascent.totalInMeters)).getDescription()));
            }

            // The grade is rounded to a whole percent, and "%%" prints a literal percent sign. For
            // example, 7.5 rounds to 8 and shows as "8 %".
            rows.add(createKV(R.string.route_averageAscentGrade,
                    String.format(Locale.getDefault(), "%d %%", Math.round(routeHeightSummary.ascent.aveageGradeInPercentage))));
        }

        if (routeHeightSummary.descent != null) {

            if (!Double.isNaN(routeHeightSummary.descent.estimatedErrorInMeters)) {
                rows.add(createKV(R.string.route_totalDescent, formatter.formatAltitudeWithAccuracy(formatter.altitudeInMainUnit(routeHeightSummary.descent.totalInMeters), formatter.altitudeInMainUnit(routeHeightSummary.descent.estimatedErrorInMeters))));
            } else {
                rows.add(createKV(R.string.route_totalDescent, formatter.formatAltitude(formatter.altitudeInMainUnit(routeHeightSummary.descent.totalInMeters)).getDescription()));
            }

            rows.add(createKV(R.string.route_averageDescentGrade,
                    String.format(Locale.getDefault(), "%d %%", Math.round(routeHeightSummary.descent.aveageGradeInPercentage))));
        }

        if (routeHeightSummary.maxHeightInMeters != null) {
            // The label depends on the source, for example the maximum elevation string for
            // ELEVATION.
            rows.add(createKV(getMaxHeightKeyResourceID(routeHeightSummary.getSource()), formatter.formatAltitude(formatter.altitudeInMainUnit(routeHeightSummary.maxHeightInMeters)).getDescription()));
        }

        if (routeHeightSummary.minHeightInMeters != null) {
            rows.add(createKV(getMinHeightKeyResourceID(routeHeightSummary.getSource()), formatter.formatAltitude(formatter.altitudeInMainUnit(routeHeightSummary.minHeightInMeters)).getDescription()));
        }

        if (routeHeightSummary.averageHeightInMeters != null) {
            rows.add(createKV(getAvgHeightKeyResourceID(routeHeightSummary.getSource()), formatter.formatAltitude(formatter.altitudeInMainUnit(routeHeightSummary.averageHeightInMeters)).getDescription()));
        }

        // Five points are converted to pixels for the current display.
        final int horizontalMargin = displayProperties.pointsToPixels(5);
        // Runs after every row is added, so alignment covers the whole key column.
        KeyValueRow.alignKeyRows(rows, horizontalMargin);

        return rows;
    }

    /**
     * Returns 0 for any source other than ALTITUDE or ELEVATION. The same holds for the minimum
     * and average lookups below.
     */
    private int getMaxHeightKeyResourceID(RouteHeightSource source) {
        switch (source) {

            case ALTITUDE:  return R.string.route_maxAltitude;
            case ELEVATION: return R.string.route_maxElevation;
        }

        return 0;
    }

    private int getMinHeightKeyResourceID(RouteHeightSource source) {
        switch (source) {
            case ALTITUDE:  return R.string.route_minAltitude;
            case ELEVATION: return R.string.route_minElevation;
        }

        return 0;
    }

    private int getAvgHeightKeyResourceID(RouteHeightSource source) {
        switch (source) {
            case ALTITUDE:  return R.string.route_avgAltitude;
            case ELEVATION: return R.string.route_avgElevation;
        }

        return 0;
    }



    private KeyValueRow createKV(final int keyRID, final String value) {
        // Resolves the key's string resource here, so keyRID must name a string resource.
        return new KeyValueRow(displayProperties, r.getString(keyRID), value, 0);
    }



}
