package nl.teltevex.topogps.route.profile;

import android.content.Context;
import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.plot.PlotCurve;
import nl.teltevex.topogps.plot.PlotData;
import nl.teltevex.topogps.plot.PlotPoint;
import nl.teltevex.topogps.route.track.speed.RouteSpeedSummary;
import nl.teltevex.topogps.table.BaseTableRow;
import nl.teltevex.topogps.table.KeyValueRow;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Builds the key/value table rows for a speed summary in a fixed order: distance, duration,
 * average speed, maximal speed. Unknown (NaN) parts are skipped.
 */
public class SpeedProfileRows {

    private final SystemOfMeasurementFormatter  formatter;
    private final Resources                     r;
    private final DisplayProperties             displayProperties;

    public SpeedProfileRows(final DisplayProperties displayProperties, final Resources r,
                            final SystemOfMeasurementFormatter formatter)
    {
        this.r                  = r;
        this.displayProperties  = displayProperties;
        this.formatter          = formatter;
    }

    /**
     * With plot data (a computed-speed plot) the maximal speed is the highest speed of its curves
     * instead of the highest measured one.
     */
    public FList<BaseTableRow> createRows(final Context context, RouteSpeedSummary routeSpeedSummary, PlotData plotDataIfNeedingRecompute) {
        final FList<BaseTableRow> rows = new FList<>();

        rows.add(createKV(R.string.general_Distance, formatter.formatLength(routeSpeedSummary.lengthInKM).getDescription()));

        if (!Double.isNaN(routeSpeedSummary.timeInSeconds)) {
            rows.add(createKV(R.string.general_Duration, formatDuration(routeSpeedSummary.timeInSeconds)));
        }

        if (!Double.isNaN(routeSpeedSummary.averageSpeedInMetersPerSecond)) {
            rows.add(createKV(R.string.route_averageSpeed, formatter.formatSpeed(routeSpeedSummary.averageSpeedInMetersPerSecond).getDescription()));
        }

        final double maxSpeed = plotDataIfNeedingRecompute != null
                ? maxSpeedInMetersPerSecond(plotDataIfNeedingRecompute) : routeSpeedSummary.maxSpeedInMetersPerSecond;
        if (!Double.isNaN(maxSpeed)) {
            rows.add(createKV(R.string.route_maxSpeed, formatter.formatSpeed(maxSpeed).getDescription()));
        }

        final int horizontalMargin = displayProperties.pointsToPixels(5);
        KeyValueRow.alignKeyRows(rows, horizontalMargin);

        return rows;
    }

    /**
     * The plot's speeds are in the formatter's main speed unit; NaN when it has no points.
     */
    private double maxSpeedInMetersPerSecond(PlotData plotData) {
        double max = Double.NaN;
        for (PlotCurve curve : plotData.getCurves()) {
            for (PlotPoint point : curve.getPoints()) {
                if (Double.isNaN(max) || point.y.value > max) {
                    max = point.y.value;
                }
            }
        }
        return max / formatter.speedInMainUnit(1d);
    }

    /**
     * As h:mm:ss, e.g. 3725 s is "1:02:05".
     */
    private static String formatDuration(double seconds) {
        final long s = Math.round(seconds);
        return String.format(Locale.getDefault(), "%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    private KeyValueRow createKV(final int keyRID, final String value) {
        return new KeyValueRow(displayProperties, r.getString(keyRID), value, 0);
    }
}
