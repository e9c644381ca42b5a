package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import androidx.annotation.NonNull;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.plot.Bounds;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Mapper;

/**
 * The part of a grid that covers a map rect: the grid ranges (minX..maxX, minY..maxY) of the rect,
 * widened by margin and rounded outwards to whole cells, inside the projection's bounds.
 */
public class GridBoundingBox {

    /** Points per side of the rect that are converted to grid coordinates. */
    private static final int SIDE_SAMPLES = 16;

    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;
    public final @NonNull DBPoint gridWidth;

    public GridBoundingBox(@NonNull DBRect mapRect, double margin, @NonNull Mapper<DBPoint, DBPoint> xy2grid,
                           @NonNull DBPoint gridWidth, @NonNull Bounds minMaxGridX, @NonNull Bounds minMaxGridY) {
        this.gridWidth = gridWidth;
        DBRect rect = mapRect.cropWithMargin(-margin);

        double x0 = Double.POSITIVE_INFINITY, x1 = Double.NEGATIVE_INFINITY;
        double y0 = Double.POSITIVE_INFINITY, y1 = Double.NEGATIVE_INFINITY;
        // The sides of the rect: a grid's extreme values over a rect lie on its border.
        for (int i = 0; i <= SIDE_SAMPLES; i++) {
            double f = (double) i / SIDE_SAMPLES;
            double x = rect.left + f * rect.getWidth();
            double y = rect.top + f * rect.getHeight();
            for (DBPoint p : new DBPoint[]{new DBPoint(x, rect.top), new DBPoint(x, rect.bottom),
                    new DBPoint(rect.left, y), new DBPoint(rect.right, y)}) {
                DBPoint g = xy2grid.map(p);
                if (Double.isNaN(g.x) || Double.isNaN(g.y)) continue;
                x0 = Math.min(x0, g.x);
                x1 = Math.max(x1, g.x);
                y0 = Math.min(y0, g.y);
                y1 = Math.max(y1, g.y);
            }
        }
        minX = Math.max(Math.floor(x0 / gridWidth.x) * gridWidth.x, minMaxGridX.min);
        maxX = Math.min(Math.ceil(x1 / gridWidth.x) * gridWidth.x, minMaxGridX.max);
        minY = Math.max(Math.floor(y0 / gridWidth.y) * gridWidth.y, minMaxGridY.min);
        maxY = Math.min(Math.ceil(y1 / gridWidth.y) * gridWidth.y, minMaxGridY.max);
    }

    /** The x values of the grid lines of constant x within the box. */
    public @NonNull FList<Double> getIntersectingGridXValues() {
        return multiples(minX, maxX, gridWidth.x);
    }

    /** The y values of the grid lines of constant y within the box. */
    public @NonNull FList<Double> getIntersectingGridYValues() {
        return multiples(minY, maxY, gridWidth.y);
    }

    /** The minimal (lowest x and y) corner of every cell within the box. */
    public @NonNull FList<DBPoint> getMinimalGridBoxPositions() {
        FList<DBPoint> positions = new FList<>();
        for (double x : getIntersectingGridXValues()) {
            for (double y : getIntersectingGridYValues()) {
                if (x < maxX && y < maxY) {
                    positions.add(new DBPoint(x, y));
                }
            }
        }
        return positions;
    }

    /** The centre of every cell within the box. */
    public @NonNull FList<DBPoint> getCenterGridBoxPositions() {
        return getMinimalGridBoxPositions().map(p -> new DBPoint(p.x + gridWidth.x / 2, p.y + gridWidth.y / 2));
    }

    private static FList<Double> multiples(double min, double max, double width) {
        FList<Double> values = new FList<>();
        if (!(width > 0)) return values;
        for (long i = (long) Math.ceil(min / width - 1e-9); i * width <= max + 1e-9 * width; i++) {
            values.add(i * width);
        }
        return values;
    }
}
