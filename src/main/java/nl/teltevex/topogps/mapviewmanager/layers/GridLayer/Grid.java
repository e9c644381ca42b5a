package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;

/**
 * A coordinate grid of one projection: its line spacings (in projection units) to choose from for
 * the zoom level, and the texts of its labels. Lines of constant x are labelled with x, lines of
 * constant y with y: kilometres for metric projections, degrees (decimal, with minutes, or with
 * minutes and seconds) with N/S/E/W for WGS84.
 */
public class Grid {

    /** The standard grid of a projection. */
    public static final int TYPE_DEFAULT = 0;

    /** A cell must be at least a tile (this many pixels of the current detail level) wide. */
    private static final double MINIMAL_CELL_PIXELS = 256;

    public enum LabelFormat {
        KILOMETRES,
        DEGREES,
        DEGREES_MINUTES,
        DEGREES_MINUTES_SECONDS
    }

    private final @NonNull ProjectionBase projection;
    private final double metersPerUnit;
    private final double[] widths;
    private final @NonNull LabelFormat labelFormat;

    /**
     * @param metersPerUnit length in metres of one projection unit (along the equator for degrees)
     * @param widths        the line spacings in projection units, smallest first
     */
    public Grid(@NonNull ProjectionBase projection, double metersPerUnit, double[] widths, @NonNull LabelFormat labelFormat) {
        this.projection = projection;
        this.metersPerUnit = metersPerUnit;
        this.widths = widths;
        this.labelFormat = labelFormat;
    }

    /**
     * The grid of a projection in metres: spacings from 100 m to 500 km, labelled in kilometres.
     */
    public static @NonNull Grid metric(@NonNull ProjectionBase projection) {
        return new Grid(projection, 1.0, new double[]{100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000, 100000, 200000, 500000},
                LabelFormat.KILOMETRES);
    }

    /**
     * The spacing of the lines (x and y, in projection units) for a detail level whose pixels are
     * 2^zoomLevel map xy pixels of pixelInMeter metres: the smallest spacing that gives cells of
     * at least MINIMAL_CELL_PIXELS. Null when even the largest is too small.
     */
    public @Nullable DBPoint gridWidth(int mapLayerZoomLevel, double pixelInMeter) {
        double minimalWidth = MINIMAL_CELL_PIXELS * pixelInMeter * Math.pow(2, mapLayerZoomLevel) / metersPerUnit;
        for (double width : widths) {
            if (width >= minimalWidth) {
                return new DBPoint(width, width);
            }
        }
        return null;
    }

    public @NonNull GridLabelPosition labelPosition(double gridWidthX) {
        return GridLabelPosition.LINE;
    }

    /**
     * Text on the line of constant x through gridCoordinate.
     */
    public @Nullable String xLabel(@NonNull DBPoint gridCoordinate, @NonNull DBPoint wgs, @NonNull DBPoint gridWidth) {
        return format(gridCoordinate.x, gridWidth.x, projection.isInterChangedCoordinateOrder());
    }

    /**
     * Text on the line of constant y through gridCoordinate.
     */
    public @Nullable String yLabel(@NonNull DBPoint gridCoordinate, @NonNull DBPoint wgs, @NonNull DBPoint gridWidth) {
        return format(gridCoordinate.y, gridWidth.y, !projection.isInterChangedCoordinateOrder());
    }

    /**
     * Text in the cell around the centre gridCoordinate: both of its coordinates.
     */
    public @Nullable String centerLabel(@NonNull DBPoint gridCoordinate, @NonNull DBPoint wgs, @NonNull DBPoint gridWidth) {
        return xLabel(gridCoordinate, wgs, gridWidth) + " " + yLabel(gridCoordinate, wgs, gridWidth);
    }

    /**
     * Labels are drawn only where the grid's projection is defined.
     */
    public boolean shouldDrawLabel(@NonNull DBRect labelRect, @NonNull Coordinate mapCoordinate) {
        return projection.isProjectableWGS84(mapCoordinate.wgsFromXY(labelRect.getCenter()));
    }

    private @NonNull String format(double value, double width, boolean isLatitude) {
        switch (labelFormat) {
            case KILOMETRES:
                return String.format(Locale.US, "%." + decimals(width / 1000) + "f", value / 1000);
            case DEGREES:
                return String.format(Locale.US, "%." + decimals(width) + "f°", Math.abs(normalized(value, isLatitude)))
                        + hemisphere(value, isLatitude);
            default: {
                // spacings under a minute add seconds, or tenths of minutes without seconds
                boolean underAMinute = width < 1.0 / 60 - 1e-9;
                boolean withSeconds = underAMinute && labelFormat == LabelFormat.DEGREES_MINUTES_SECONDS;
                boolean tenthMinutes = underAMinute && !withSeconds;
                long steps = Math.round(Math.abs(normalized(value, isLatitude)) * (withSeconds ? 3600 : tenthMinutes ? 600 : 60));
                long perDegree = withSeconds ? 3600 : tenthMinutes ? 600 : 60;
                long degrees = steps / perDegree;
                long rest = steps % perDegree;
                String text;
                if (withSeconds) {
                    text = String.format(Locale.US, "%d°%02d'%02d\"", degrees, rest / 60, rest % 60);
                } else if (tenthMinutes) {
                    text = String.format(Locale.US, "%d°%04.1f'", degrees, rest / 10.0);
                } else {
                    text = String.format(Locale.US, "%d°%02d'", degrees, rest);
                }
                return text + hemisphere(value, isLatitude);
            }
        }
    }

    /** Longitudes past 180 (a grid continued over the date line) become western ones. */
    private static double normalized(double value, boolean isLatitude) {
        return !isLatitude && value > 180 ? value - 360 : value;
    }

    private static String hemisphere(double value, boolean isLatitude) {
        double v = normalized(value, isLatitude);
        if (Math.abs(v) < 1e-9 || (!isLatitude && Math.abs(v) > 180 - 1e-9)) {
            return "";
        }
        return isLatitude ? (v > 0 ? "N" : "S") : (v > 0 ? "E" : "W");
    }

    private static int decimals(double width) {
        return Math.max(0, (int) Math.ceil(-Math.log10(width) - 1e-9));
    }
}
