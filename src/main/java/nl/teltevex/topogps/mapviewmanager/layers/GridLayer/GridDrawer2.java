/*
 * Draws a map grid, its lines and their labels, for one chosen projection on top of a map canvas.
 * A call to draw first builds a GridBoundingBox from the canvas rect, using grid() to turn map XY
 * into grid coordinates. It then traces each line of constant grid x and constant grid y by
 * adaptive midpoint insertion through xy(), and places labels either on the lines or in the cell
 * centers. Labels are placed only where size checks and the Grid allow them. The paints, colors,
 * offsets and clipping flags are shared state between calls. Because drawing a label can clip its
 * rectangle out of the canvas, the order of labels and lines in draw decides whether lines are cut
 * around labels.
 */
package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionSelector;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.plot.Bounds;
import nl.teltevex.topogps.tools.Angle;
import nl.teltevex.topogps.tools.DoubleTools;
import nl.teltevex.topogps.tools.FPair;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Mapper;

public class GridDrawer2 {
    /**
     * When false, draw paints only lines, so no label is drawn and nothing is clipped out of the
     * canvas.
     */
    private boolean                                  drawLabels                   = true;
    /**
     * Kept in step with labelPaint by setLabelColor; drawLabel briefly swaps the paint to white
     * for the outline and then restores this color.
     */
    private int                                      labelColor                   = Color.argb(255, 255, 26, 77);
    private int                                      gridColor                    = Color.argb(255, 255, 26, 77);
    private final @NonNull Paint                     labelPaint                   = new Paint();
    private final @NonNull Paint                     gridPaint                    = new Paint();
    /**
     * Multiplies the base text size of 18 and the base stroke width of 1.5 set up by the
     * constructor.
     */
    private final          float                     pixelDensity;
    /**
     * Besides making line labels clip their area out of the canvas, this flag makes draw paint the
     * labels before the lines, so the lines skip the cleared areas.
     */
    private                boolean                   clipOutLineLabelRect         = true;
    /**
     * Applies only to center labels; draw orders labels before lines only when
     * clipOutLineLabelRect is set, so this clip cuts lines drawn in the same call only in that
     * case.
     */
    private                boolean                   clipOutCenterLabelRect       = false;
    /**
     * Offsets are in unscaled map units: drawGridLines subtracts them before the zoom scale, and
     * drawLabel multiplies them by zoomScale, so lines and labels shift together.
     */
    private                int                       horizontalOffset             = 0;
    private                int                       verticalOffset               = 0;

    private final @NonNull ProjectionBase            gridProjection;
    private final @NonNull Grid                      grid;
    private final @NonNull Coordinate                mapCoordinate;
    /**
     * Handed to GridBoundingBox so it can map the canvas rect into grid coordinates with the same
     * wrap rules as grid().
     */
    private final @NonNull Mapper<DBPoint, DBPoint>  xy2grid;

    /**
     * Swaps which label direction gets the extra quarter turn and which cell span each label size
     * is tested against.
     */
    private final          boolean                   interchangedCoordinateOrder;



    /**
     * Throws IllegalArgumentException when the projection of gridID has no grid of the requested
     * type, so a built drawer always has a non-null grid.
     */
    public GridDrawer2(@NonNull MapLayerProjectionParameters mapLayerProjectionParameters, @NonNull GridID gridID,
                           float pixelDensity) throws IllegalArgumentException {

        this.pixelDensity = pixelDensity;
        this.gridProjection = ProjectionSelector.getProjection(gridID.getProjectionID());
        @Nullable Grid grid = gridProjection.getGrid(gridID.getType());
        if (grid == null) {
            throw new IllegalArgumentException("No grid defined");
        }
        this.grid = grid;

        this.mapCoordinate = new Coordinate(mapLayerProjectionParameters);

        // Bound once so the bounding box calls back into grid() and sees this drawer's
        // projections.
        this.xy2grid = this::grid;

        this.interchangedCoordinateOrder = this.gridProjection.isInterChangedCoordinateOrder();

        setupLabelPaint();
        setupGridPaint();
    }

    /**
     * Both values stay in effect for all later draw calls until set again.
     */
    public void setOffsets(int horizontalOffset, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        this.horizontalOffset = horizontalOffset;
    }


    private void setupLabelPaint() {
        labelPaint.setTypeface(Typeface.SANS_SERIF);
        // The text size is in pixels, so labels keep one on-screen size regardless of zoomScale;
        // the label rects divide by zoomScale to compare with map units.
        labelPaint.setTextSize(18f * pixelDensity);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Align.CENTER);
        labelPaint.setColor(labelColor);
    }


    private void setupGridPaint() {
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Style.STROKE);
        // Only a starting value: drawGridLines replaces the stroke width on every call and never
        // restores it.
        gridPaint.setStrokeWidth(1.5f * pixelDensity);
        gridPaint.setAntiAlias(true);
    }


    public void setLabelColor(@ColorInt int color) {
        this.labelColor = color;
        labelPaint.setColor(color);
    }


    public void setGridColor(@ColorInt int color) {
        this.gridColor = color;
        gridPaint.setColor(color);
    }


    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }


    public @ColorInt int getLabelColor() {
        return this.labelColor;
    }


    public @ColorInt int getGridColor() {
        return this.gridColor;
    }


    public void setClipOutCenterLabelRect(boolean clipOutCenterLabelRect) {
        this.clipOutCenterLabelRect = clipOutCenterLabelRect;
    }


    public void setClipOutLineLabelRect(boolean clipOutLineLabelRect) {
        this.clipOutLineLabelRect = clipOutLineLabelRect;
    }


    public @NonNull Grid getGrid() {
        return grid;
    }


    /**
     * Converts a grid coordinate to map XY. It uses the map's own RD conversion when both
     * projections match, and otherwise goes through WGS84, making it the inverse of grid().
     */
    private @NonNull DBPoint xy(@NonNull DBPoint point) {
        @NonNull DBPoint p = point;


        // On an NZTM2000 map with a WGS84 grid, grid() keeps y in 0..360. Values above 180 are
        // moved back before conversion, so 181 becomes -179 for the projection.
        if (mapCoordinate.getProjection().getProjectionID() == ProjectionID.NZTM2000 && (
                gridProjection.getProjectionID() == ProjectionID.WGS84 ||
                        gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES ||
                        gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES_SECONDS) && p.y > 180) {
            p = new DBPoint(p.x, p.y - 360);
        }
        if (gridProjection.getProjectionID() == mapCoordinate.getProjection().getProjectionID()) {
            return mapCoordinate.xyFromRD(p);
        } else {
            DBPoint wgs = gridProjection.toWGS84(p);
            return mapCoordinate.xyFromWGS(wgs);
        }
    }


    /**
     * Converts map XY to the grid coordinate. It uses RD directly when the projections match,
     * otherwise it goes through WGS84 and then into the grid projection.
     */
    private @NonNull DBPoint grid(@NonNull DBPoint point) {
        if (gridProjection.getProjectionID() == mapCoordinate.getProjection().getProjectionID()) {
            return mapCoordinate.rdFromXY(point);
        } else {
            DBPoint wgs = mapCoordinate.wgsFromXY(point);
            switch (mapCoordinate.getProjection().getProjectionID()) {
                case NZTM2000:
                    if (gridProjection.getProjectionID() == ProjectionID.WGS84 ||
                            gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES ||
                            gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES_SECONDS) {
                        // Shifts negative y by 360, for example -179 to 181, so on an NZTM2000 map
                        // a WGS84 grid runs without a jump across ±180; draw widens the y bounds
                        // to 0..360 to match.
                        if (wgs.y < 0)
                            wgs = new DBPoint(wgs.x, wgs.y + 360);
                    }
            }
            return gridProjection.fromWGS84(wgs);
        }
    }

    /**
     * Rounds the map rotation to the nearest quarter turn and returns its negative in radians. For
     * example, 50° gives floor(95/90)=1, so -π/2; 30° gives 0; and -50° gives floor(-5/90)=-1, so
     * +π/2.
     */
    public static float additionalLabelRotationAngle(float mapRotationDegrees) {
        return -(float) Math.toRadians(90d * Math.floor((mapRotationDegrees + 45f) / 90f));
    }


    public void draw(@NonNull Canvas canvas, @NonNull DBRect mapCanvasRect, double lineWidthInPixels,
                     int mapLayerZoomLevel, double zoomScale, float mapRotationDegrees) {

        // An NZTM2000 grid on a Web Mercator map is drawn only up to zoom level 10; above that
        // nothing is painted.
        if (gridProjection.getProjectionID() == ProjectionID.NZTM2000 &&
                mapCoordinate.getProjection().getProjectionID() == ProjectionID.WEBMERCATOR &&
                mapLayerZoomLevel > 10) {
            return;
        }
        // The Grid decides the cell size from zoom and pixel size, and a null result means no grid
        // at this zoom, so nothing is drawn and the canvas clip is left untouched.
        @Nullable DBPoint gridWidth = grid.gridWidth(mapLayerZoomLevel, mapCoordinate.getPixelInMeter());
        if (gridWidth == null) {
            return;
        }

        float additionalRotationAngle = additionalLabelRotationAngle(mapRotationDegrees);

        @NonNull Bounds minMaxGridX = new Bounds(gridProjection.getMinX(), gridProjection.getMaxX());
        @NonNull Bounds minMaxGridY = new Bounds(gridProjection.getMinY(), gridProjection.getMaxY());

        // Matches the 0..360 wrap in grid(), so the bounding box does not drop the cells that lie
        // past +180.
        if (mapCoordinate.getProjection().getProjectionID() == ProjectionID.NZTM2000 && (
                        gridProjection.getProjectionID() == ProjectionID.WGS84 ||
                        gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES ||
                        gridProjection.getProjectionID() == ProjectionID.WGS84_DEGREE_MINUTES_SECONDS)) {
            minMaxGridY = new Bounds(0, 360);
        }

        // The margin is two line widths converted to map units by dividing by zoomScale, so lines
        // just outside the rect are still included.
        @NonNull GridBoundingBox boundingBox = new GridBoundingBox(mapCanvasRect, 2 * lineWidthInPixels / zoomScale,
                    xy2grid, gridWidth, minMaxGridX, minMaxGridY);

        if (drawLabels) {

            // clipOutRect in drawLabel stays on the canvas after the label is drawn, so lines
            // drawn afterwards leave a gap around each label.
            if (clipOutLineLabelRect) {

                // draw line labels, draw grid that doesn't overlap with clipOut regions
                drawGridLabels(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapCanvasRect.getTopLeft(), additionalRotationAngle);
                drawGridLines(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapCanvasRect.getTopLeft(), lineWidthInPixels);

            } else {

                // draw grid, then the labels
                drawGridLines(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapCanvasRect.getTopLeft(), lineWidthInPixels);
                drawGridLabels(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapCanvasRect.getTopLeft(), additionalRotationAngle);
            }

        } else {
            drawGridLines(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapCanvasRect.getTopLeft(), lineWidthInPixels);
        }


    }


    public void drawGridLines(@NonNull Canvas canvas,
                              @NonNull GridBoundingBox gridBoundingBox,
                              int mapLayerZoomLevel,
                              double zoomScale,
                              @NonNull DBPoint offset, double lineWidthInPixels) {
        // An int shift, so it equals 2^zoom only for zoom levels 0 to 30.
        double zoomFactor = (1 << mapLayerZoomLevel);
        // Equals (zoomFactor/2)^2, the squared tolerance for getGridPointsAlongLine. At zoom 10
        // this is 512 squared, or 262144, so higher zoom levels allow larger deviations before a
        // midpoint is inserted.
        double zoomToleranceSquared = 0.5 * zoomFactor * 0.5 * zoomFactor;
        final Path path = new Path();

        canvas.save();
        // Scale first, then translate in map units. Each point has the offset subtracted in double
        // before its float cast, and this translate adds it back, so points end up at (p -
        // horizontalOffset) * zoomScale.
        canvas.scale((float) zoomScale, (float) zoomScale);
        canvas.translate((float) (offset.x - horizontalOffset), (float) (offset.y - verticalOffset));
        // The scale multiplies this back, so the on-screen stroke is lineWidthInPixels wide whatever
        // zoomScale is. This replaces the width set in setupGridPaint.
        gridPaint.setStrokeWidth((float) lineWidthInPixels / (float) zoomScale);

        // draw the lines of constant grid x.
        drawFixedXGridLines(canvas, path, gridPaint, gridBoundingBox, zoomToleranceSquared, offset, zoomScale);

        // draw the lines of constant grid y.
        drawFixedYGridLines(canvas, path, gridPaint, gridBoundingBox, zoomToleranceSquared, offset, zoomScale);

        canvas.restore();
    }


    private void drawFixedXGridLines(@NonNull Canvas canvas,
                                     @NonNull Path path,
                                     @NonNull Paint paint,
                                     @NonNull final GridBoundingBox gridBoundingBox,
                                     double zoomToleranceSquared,
                                     @NonNull DBPoint offset,
                                     double zoomScale) {
        // Each line of constant x spans the whole y range of the box, so lines are drawn edge to
        // edge rather than per cell.
        for (double fixedXValue : gridBoundingBox.getIntersectingGridXValues()) {
            @NonNull DBPoint gridCoordinateFrom = new DBPoint(fixedXValue, gridBoundingBox.minY);
            @NonNull DBPoint gridCoordinateTo = new DBPoint(fixedXValue, gridBoundingBox.maxY);
            drawGridLine(canvas, path, paint, gridCoordinateFrom, gridCoordinateTo, zoomToleranceSquared, offset, zoomScale);
        }
    }


    private void drawFixedYGridLines(@NonNull Canvas canvas,
                                     @NonNull Path path,
                                     @NonNull Paint paint,
                                     @NonNull final GridBoundingBox gridBoundingBox,
                                     double zoomToleranceSquared,
                                     @NonNull DBPoint offset,
                                     double zoomScale) {
        for (double fixedYValue : gridBoundingBox.getIntersectingGridYValues()) {
            @NonNull DBPoint gridCoordinateFrom = new DBPoint(gridBoundingBox.minX, fixedYValue);
            @NonNull DBPoint gridCoordinateTo = new DBPoint(gridBoundingBox.maxX, fixedYValue);
            drawGridLine(canvas, path, paint, gridCoordinateFrom, gridCoordinateTo, zoomToleranceSquared, offset, zoomScale);
        }
    }


    private void drawGridLine(@NonNull Canvas canvas,
                              @NonNull Path path,
                              @NonNull Paint paint,
                              @NonNull DBPoint from,
                              @NonNull DBPoint to,
                              double toleranceSquared,
                              @NonNull DBPoint offset,
                              double zoomScale) {
        // The curve is already in map XY; the path argument is not used on this route, because the
        // points are drawn as separate segments.
        FList<DBPoint> curve = getGridPointsAlongLine(from, to, toleranceSquared);
        drawCurveWithLines(canvas, curve, paint, offset, zoomScale);
    }

    /**
     * Resets the path first, so a path reused between calls holds only this curve; the first point
     * starts a new contour.
     */
    private void drawCurveWithPath(@NonNull Canvas canvas,
                                   @NonNull Path path,
                                   @NonNull final FList<DBPoint> grid,
                                   @NonNull Paint paint,
                                   @NonNull DBPoint offset,
                                   double zoomScale) {

        path.reset();

        double offsetX = offset.x;
        double offsetY = offset.y;

        boolean first = true;
        for (@NonNull DBPoint p : grid) {

            if (first) {
                path.moveTo((float) (p.x - offsetX), (float) (p.y - offsetY));
                first = false;
            } else {
                path.lineTo((float) (p.x - offsetX), (float) (p.y - offsetY));
            }

        }

        canvas.drawPath(path, paint);
    }


    /**
     * Draws one segment for each pair of neighbouring points, subtracting the offset in double
     * before each float cast to keep the values small.
     */
    private void drawCurveWithLines(@NonNull Canvas canvas,
                                    @NonNull FList<DBPoint> curve,
                                    @NonNull Paint paint,
                                    @NonNull DBPoint offset,
                                    double zoomScale) {
        float fromX;
        float fromY;
        float toX;
        float toY;

        double offsetX = offset.x;
        double offsetY = offset.y;




        // A curve of zero or one point has no segment, so nothing is drawn.
        if (curve.size() < 2) {
            return;
        }

        @NonNull DBPoint p = curve.get(0);
        fromX = (float) (p.x - offsetX);
        fromY = (float) (p.y - offsetY);

        for (int i = 1; i < curve.size(); i++) {
            p = curve.get(i);
            toX = (float) (p.x - offsetX);
            toY = (float) (p.y - offsetY);
            canvas.drawLine(fromX, fromY, toX, toY, paint);
            fromX = toX;
            fromY = toY;
        }
    }


    /**
     * Traces the grid line from `from` to `to` as map XY points. Each list entry pairs a grid
     * point with its XY; midpoints are inserted wherever the projected line bends more than the
     * tolerance. For a line that stays straight in the map, the first midpoint lies within
     * tolerance, and the result is just the two ends.
     */
    public @NonNull FList<DBPoint> getGridPointsAlongLine(@NonNull DBPoint from, @NonNull DBPoint to, double toleranceSquared) {
        FList<FPair<DBPoint, DBPoint>> boundaryCoordinates = new FList<>();

        @NonNull DBPoint fromXY = xy(from);
        @NonNull DBPoint toXY = xy(to);
        boundaryCoordinates.add(new FPair<>(from, fromXY));
        boundaryCoordinates.add(new FPair<>(to, toXY));

        // Index of the start of the segment being refined; every point before it has already
        // passed the tolerance test.
        int i0 = 0;

        while (true) {
            FPair<DBPoint, DBPoint> a = boundaryCoordinates.get(i0);

            // repeatedly insert midpoints between a and its current successor
            int loopBreakCount = 0;
            int i1;
            // Runs exactly 100 passes. Each inserted point becomes the new successor of a, halving
            // the gap each time; once a midpoint is within tolerance, later passes recompute that
            // same midpoint and add nothing.
            do {
                i1 = i0 + 1;
                FPair<DBPoint, DBPoint> b = boundaryCoordinates.get(i1);
                FPair<DBPoint, DBPoint> m = intermediateGridPoint(a, b, toleranceSquared);
                if (m != null) {
                    boundaryCoordinates.add(i1, m);
                }
            } while (++loopBreakCount < 100);

            // Stops at the last segment, or once the list holds 200 entries. The list can end up
            // longer, because one inner loop may add up to 100 points before this check.
            if (i1 >= boundaryCoordinates.size() - 1 || boundaryCoordinates.size() >= 200) {
                break;
            }
            i0 = i1;
        }

        // Drops the grid half of each pair, leaving only the map XY points for drawing.
        return boundaryCoordinates.compactMap(p -> p.second);
    }


    /**
     * Returns null when the halfway grid point, once projected, stays within the tolerance of a
     * and b; otherwise it returns the midpoint as a (grid, XY) pair ready for insertion.
     */
    public FPair<DBPoint, DBPoint> intermediateGridPoint(
            @NonNull FPair<DBPoint, DBPoint> a,
            @NonNull FPair<DBPoint, DBPoint> b,
            double toleranceSquared) {

        // The midpoint is taken in grid coordinates, not in map XY, so the inserted point lies
        // exactly on the grid line.
        double gx = (a.first.x + b.first.x) / 2.0;
        double gy = (a.first.y + b.first.y) / 2.0;

        @NonNull DBPoint gridXY = new DBPoint(gx, gy);
        @NonNull DBPoint mapXY = xy(gridXY);

        // Measures, squared, how far the projected midpoint lies from the pair of end points, as
        // computed by Distance.euclideanSquared, so it can be compared with a squared tolerance.
        double mapXYDistanceSquared = Distance.euclideanSquared(mapXY,
                new FPair<>(a.second, b.second));
        if (mapXYDistanceSquared < toleranceSquared) {
            return null;
        } else {
            return new FPair<>(gridXY, mapXY);
        }
    }


    public void drawGridLabels(@NonNull Canvas canvas,
                               @NonNull GridBoundingBox boundingBox,
                               int mapLayerZoomLevel,
                               double zoomScale,
                               @NonNull DBPoint mapOffsetXY,
                               float additionalRotationAngle) {

        // The Grid picks the label style from the cell width alone; any position other than LINE
        // or CENTER draws no labels.
        @NonNull GridLabelPosition labelPosition = grid.labelPosition(boundingBox.gridWidth.x);

        switch (labelPosition) {
            case LINE: {
                drawLabelsOnGridLines(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapOffsetXY, additionalRotationAngle);
            }
            break;
            case CENTER: {
                drawLabelsOnGridCenter(canvas, boundingBox, mapLayerZoomLevel, zoomScale, mapOffsetXY, additionalRotationAngle);
            }
            break;
            default:
                break;
        }
    }


    private void drawLabelsOnGridLines(@NonNull Canvas canvas,
                                       @NonNull GridBoundingBox boundingBox,
                                       int mapLayerZoomLevel,
                                       double zoomScale,
                                       @NonNull DBPoint mapOffsetXY,
                                       float additionalRotationAngle) {

        // Each minimal box position is a cell corner, and both labels of a cell hang off that
        // corner.
        for (@NonNull DBPoint minimalBoxCornerGridCoordinate : boundingBox.getMinimalGridBoxPositions()) {

            drawLabelsOnGridLines(canvas,
                    minimalBoxCornerGridCoordinate,
                    boundingBox.gridWidth,
                    mapLayerZoomLevel,
                    zoomScale,
                    mapOffsetXY,
                    additionalRotationAngle);

        }
    }

    private void drawLabelsOnGridCenter(@NonNull Canvas canvas,
                                        @NonNull GridBoundingBox boundingBox,
                                        int mapLayerZoomLevel,
                                        double zoomScale,
                                        @NonNull DBPoint mapOffsetXY,
                                        float additionalRotationAngle) {

        // Each position is a cell center, which gets a single label.
        for (@NonNull DBPoint centerGridCoordinate : boundingBox.getCenterGridBoxPositions()) {

            drawLabelsOnGridCenter(canvas,
                    centerGridCoordinate,
                    boundingBox.gridWidth,
                    mapLayerZoomLevel,
                    zoomScale,
                    mapOffsetXY,
                    additionalRotationAngle);
        }
    }


    private void drawLabelsOnGridLines(@NonNull Canvas canvas,
                                       @NonNull DBPoint gridCoordinate,
                                       @NonNull DBPoint gridWidth,
                                       int mapLayerZoomLevel,
                                       double zoomScale,
                                       @NonNull DBPoint mapOffsetXY,
                                       float additionalRotationAngle) {

        // The WGS84 value is handed to the Grid's label functions, so it can format the text in
        // degrees even when the grid is projected.
        @NonNull DBPoint cornerXY = xy(gridCoordinate);
        @NonNull DBPoint geoCoordinate = mapCoordinate.wgsFromXY(cornerXY);

        // Draw label along the fixed x-line or the fixed y-line or both.

        @Nullable String labelTextOnFixedXLine = grid.xLabel(gridCoordinate, geoCoordinate, gridWidth);
        if (labelTextOnFixedXLine != null) {
            drawLabelAlongFixedXLine(canvas, labelTextOnFixedXLine, gridCoordinate, gridWidth,
                    mapLayerZoomLevel, zoomScale, mapOffsetXY, additionalRotationAngle);
        }

        @Nullable String labelTextAlongFixedYLine = grid.yLabel(gridCoordinate, geoCoordinate, gridWidth);
        if (labelTextAlongFixedYLine != null) {
            drawLabelAlongFixedYLine(canvas, labelTextAlongFixedYLine, gridCoordinate, gridWidth,
                    mapLayerZoomLevel, zoomScale, mapOffsetXY, additionalRotationAngle);
        }
    }


    private void drawLabelAlongFixedXLine(@NonNull Canvas canvas,
                                          @NonNull String labelText,
                                          @NonNull DBPoint gridCoordinate,
                                          @NonNull DBPoint gridWidth,
                                          int mapLayerZoomLevel,
                                          double zoomScale,
                                          @NonNull DBPoint mapOffsetXY,
                                          float additionalRotationAngle) {

        double angle;

        // Places the label halfway up the cell along the line of constant x, between two
        // crossings.
        @NonNull DBPoint labelGridCoordinate = new DBPoint(gridCoordinate.x, gridCoordinate.y + gridWidth.y / 2);
        @NonNull DBPoint labelXY = xy(labelGridCoordinate);

        // A point one grid unit further along the line gives the local direction of the line on
        // the map, which is used for the label angle.
        @NonNull DBPoint dXY = xy(new DBPoint(labelGridCoordinate.x, labelGridCoordinate.y + 1));

       Rect labelBounds = getLabelBounds(labelText);
        // The text bounds are in screen pixels, so dividing by zoomScale gives the label's size in
        // the unscaled map units that xy returns.
        DBRect labelRect = DBRect.rectWithCenter(labelXY,
                labelBounds.width() / zoomScale, labelBounds.height() / zoomScale);


        // A label whose position falls outside the projection's y range is skipped; near the edge
        // of the range half a cell can overshoot.
        if (!DoubleTools.inClosedRange(labelGridCoordinate.y, gridProjection.getMinY(), gridProjection.getMaxY())) {
            return;
        }

        if (!shouldDrawAlongFixedXLine(labelRect, gridCoordinate, gridWidth)) {
            return;
        }

        if (!grid.shouldDrawLabel(labelRect, mapCoordinate)) {
            return;
        }

        angle = Angle.euclideanBetweenNorthAndLineSegment(labelXY, dXY);

        // With interchanged order, the constant-x line runs the other way on the map, so the label
        // is turned a quarter turn back.
        if (interchangedCoordinateOrder) {
            angle -= Math.PI / 2;
        }

        // The position and offset are scaled to screen pixels here, because drawLabel works in the
        // canvas's unscaled space.
        drawLabel(canvas, labelText, labelXY.scale(zoomScale), mapOffsetXY.scale(zoomScale), additionalRotationAngle + angle, zoomScale,
                labelPaint, clipOutLineLabelRect, true);
    }


    /**
     * Each side of the unrotated label rect must be under 60% of the matching on-screen span of
     * one cell. For example, with a cell 100 wide and 80 high (not interchanged), a 50×14 label
     * passes, since 196 < 2304 and 2500 < 3600, but a label 70 wide fails, since 4900 ≥ 3600.
     */
    private boolean shouldDrawAlongFixedXLine(@NonNull DBRect labelRect, @NonNull DBPoint gridCoordinate, @NonNull DBPoint gridWidth) {
        // upper left
        @NonNull DBPoint q = xy(new DBPoint(gridCoordinate.x, gridCoordinate.y));
        // upper right
        @NonNull DBPoint r = xy(new DBPoint(gridCoordinate.x + gridWidth.x, gridCoordinate.y));

        @NonNull DBPoint dXY = xy(new DBPoint(gridCoordinate.x, gridCoordinate.y + gridWidth.y));

        // The screen length of one cell along the line (the y direction) and across it (the x
        // direction), both squared so no square root is needed.
        double minGridWidthXSquared = Distance.euclideanSquared(q, dXY);
        double maxGridWidthXSquared = Distance.euclideanSquared(q, r);
        double labelHeightSquared = Math.pow(labelRect.getHeight(), 2);
        double labelWidthSquared = Math.pow(labelRect.getWidth(), 2);

        // With interchanged order, the label's height and width are tested against the opposite
        // spans.
        if (interchangedCoordinateOrder) {
            if (labelHeightSquared >= 0.6 * 0.6 * maxGridWidthXSquared) {
                return false;
            }
            if (labelWidthSquared >= 0.6 * 0.6 * minGridWidthXSquared) {
                return false;
            }
        } else {
            if (labelHeightSquared >= 0.6 * 0.6 * minGridWidthXSquared) {
                return false;
            }
            if (labelWidthSquared >= 0.6 * 0.6 * maxGridWidthXSquared) {
                return false;
            }
        }

        return true;
    }


    private void drawLabelAlongFixedYLine(@NonNull Canvas canvas,
                                          @NonNull String labelText,
                                          @NonNull DBPoint gridCoordinate,
                                          @NonNull DBPoint gridWidth,
                                          int mapLayerZoomLevel,
                                          double zoomScale,
                                          @NonNull DBPoint mapOffsetXY,
                                          float additionalRotationAngle) {
        double angle;

        // Places the label halfway along the cell on the line of constant y, between two
        // crossings.
        @NonNull DBPoint labelGridCoordinate = new DBPoint(gridCoordinate.x + gridWidth.x / 2, gridCoordinate.y);
        @NonNull DBPoint labelGridCoordinateXY = xy(labelGridCoordinate);

        // A label whose position falls outside the projection's x range is skipped.
        if (!DoubleTools.inClosedRange(labelGridCoordinate.x, gridProjection.getMinX(), gridProjection.getMaxX())) {
            return;
        }

        Rect labelBounds = getLabelBounds(labelText);
        DBRect labelRect = DBRect.rectWithCenter(labelGridCoordinateXY,
                labelBounds.width() / zoomScale, labelBounds.height() / zoomScale);


        if (!shouldDrawLabelALongFixedYLine(labelRect, gridCoordinate, gridWidth)) {
            return;
        }

        if (!grid.shouldDrawLabel(labelRect, mapCoordinate)) {
            return;
        }

        // One grid unit further in x gives the line's direction on the map; it is computed only
        // once the size checks have passed.
        @NonNull DBPoint dXY = xy(new DBPoint(labelGridCoordinate.x + 1, labelGridCoordinate.y));

        angle = Angle.euclideanBetweenNorthAndLineSegment(labelGridCoordinateXY, dXY);

        // The quarter turn goes the opposite way from the one on the constant-x label, so both
        // labels line up with their own lines.
        if (!interchangedCoordinateOrder) {
            angle -= Math.PI / 2;
        }

        drawLabel(canvas, labelText, labelGridCoordinateXY.scale(zoomScale), mapOffsetXY.scale(zoomScale),
                additionalRotationAngle + angle, zoomScale, labelPaint, clipOutLineLabelRect, true);
    }


    /**
     * Only the label width is tested: it must be under 60% of one cell's screen span along this
     * line. For example, a span of 100 allows widths below 60.
     */
    private boolean shouldDrawLabelALongFixedYLine(@NonNull DBRect labelRect,
                                                   @NonNull DBPoint gridCoordinate,
                                                   @NonNull DBPoint gridWidth) {
// upper left
        @NonNull DBPoint q = xy(new DBPoint(gridCoordinate.x, gridCoordinate.y));

        @NonNull DBPoint r;
        // With interchanged order, the step along the line is in grid y instead of grid x.
        if (interchangedCoordinateOrder) {
            r = xy(new DBPoint(gridCoordinate.x, gridCoordinate.y + gridWidth.y));
        } else {
            r = xy(new DBPoint(gridCoordinate.x + gridWidth.x, gridCoordinate.y));
        }

        double labelWidthSquared = Math.pow(labelRect.getWidth(), 2);
        double minDistanceSquared = Distance.euclideanSquared(q, r);

        return labelWidthSquared < 0.6 * 0.6 * minDistanceSquared;
    }


    private void drawLabelsOnGridCenter(@NonNull Canvas canvas, @NonNull DBPoint gridCoordinate, @NonNull DBPoint gridWidth,
                                        int mapLayerZoomLevel, double zoomScale, @NonNull DBPoint mapOffsetXY,
                                        float additionalRotationAngle) {

        // The center's WGS84 coordinate is given to the Grid so it can build the text; a null text
        // means this cell gets no label.
        @NonNull DBPoint wgs = mapCoordinate.wgsFromXY(xy(gridCoordinate));
        @Nullable String labelText = grid.centerLabel(gridCoordinate, wgs, gridWidth);
        if (labelText == null) {
            return;
        }

        @NonNull DBPoint labelXY = xy(gridCoordinate);

        // The angle follows the local direction of grid x, with a quarter turn unless the order is
        // interchanged.
        @NonNull DBPoint dXY = xy(new DBPoint(gridCoordinate.x + 1, gridCoordinate.y));

        double angle = Angle.euclideanBetweenNorthAndLineSegment(labelXY, dXY);

        if (!interchangedCoordinateOrder) {
            angle -= Math.PI / 2;
        }

        Rect labelBounds = getLabelBounds(labelText);
        @NonNull DBRect labelRect = DBRect.rectWithCenter(labelXY,
                labelBounds.width() / zoomScale, labelBounds.height() / zoomScale);

        double correctedAngle = angle + additionalRotationAngle;

        // The cell's opposite corners, half a cell each way from the center, measure its on-screen
        // size.
        @NonNull DBPoint g0 = new DBPoint(gridCoordinate.x - gridWidth.x / 2, gridCoordinate.y - gridWidth.y / 2);
        @NonNull DBPoint g1 = new DBPoint(gridCoordinate.x + gridWidth.x / 2, gridCoordinate.y + gridWidth.y / 2);
        @NonNull DBPoint p0 = xy(g0);
        @NonNull DBPoint p1 = xy(g1);
        // Absolute differences of the two corners, so the test works whichever way the projection
        // flips the axes.
        double screenWidth = Math.abs(p1.x - p0.x);
        double screenHeight = Math.abs(p1.y - p0.y);
        // The cell must be more than 1.1 times the label in both directions. For example, a 120×90
        // cell fits a 100×20 label, since 120 > 110 and 90 > 22.
        if (screenWidth <= 1.1 * labelRect.getWidth()) {
            return;
        }
        if (screenHeight <= 1.1 * labelRect.getHeight()) {
            return;
        }

        if (!grid.shouldDrawLabel(labelRect, mapCoordinate)) {
            return;
        }

        drawLabel(canvas, labelText, labelXY.scale(zoomScale), mapOffsetXY.scale(zoomScale),
                correctedAngle, zoomScale, labelPaint, clipOutCenterLabelRect, true);
    }


    /**
     * Measures the text with the current label paint, so the result follows the text size set from
     * pixelDensity.
     */
    private Rect getLabelBounds(@NonNull String labelText) {
        Rect textBounds = new Rect();
        labelPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        return textBounds;
    }


    /**
     * Draws the text centered on scaledLabelXY with a white halo, and on API 26 and later it can
     * clip the label's rotated bounding box out of the canvas. Coordinates are in screen pixels,
     * relative to the unscaled canvas.
     */
    private void drawLabel(@NonNull Canvas canvas, @NonNull String labelText, @NonNull DBPoint scaledLabelXY, @NonNull DBPoint mapOffsetXY,
                           double angleInRadians, double zoomScale, @NonNull Paint labelPaint, boolean clipRect, boolean dropShadow) {

        Rect textBounds = new Rect();
        labelPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);

        float offsetX = (float) mapOffsetXY.x;
        float offsetY = (float) mapOffsetXY.y;

        float centerX = (float) scaledLabelXY.x - offsetX;
        // drawText positions text by its baseline, so subtracting the exact vertical center of the
        // bounds centers the text vertically; horizontal centering comes from Align.CENTER.
        float centerY = (float) scaledLabelXY.y - textBounds.exactCenterY() - offsetY;


        canvas.save();
        // The offset subtracted from each coordinate is added back here, giving a net position of
        // scaledLabelXY minus the offsets times zoomScale, which matches where the lines land.
        canvas.translate(offsetX - (int) (horizontalOffset * zoomScale), offsetY - (int) (verticalOffset * zoomScale));
        if (angleInRadians != 0d) {
            float fullAngle = (float) Math.toDegrees(angleInRadians);
            // Rotates about the label's own center, so the text turns in place.
            canvas.rotate(fullAngle, (float) scaledLabelXY.x - offsetX, (float) scaledLabelXY.y - offsetY);
        }

        // white outline behind the text
        int color = labelPaint.getColor();
        labelPaint.setColor(Color.WHITE);
        // Draws 16 copies at offsets of ±1 and ±2 on both axes, leaving out the row and column at
        // zero, to form the outline.
        for (int x = -2; x <= 2; x++) {
            for (int y = -2; y <= 2; y++) {
                if (x != 0 && y != 0) {
                    canvas.drawText(labelText, x + centerX, y + centerY, labelPaint);
                }
            }
        }
        labelPaint.setColor(color);

        canvas.drawText(labelText, centerX, centerY, labelPaint);
        canvas.restore();

        // Runs after restore, so the rect is in untranslated canvas coordinates, and the clip
        // stays on the canvas after this method returns. On API levels below 26 nothing is
        // clipped.
        if (clipRect && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Half extents of the rotated text's bounding box; the int cast happens before the
            // division by 2, so the result is truncated. For example, 60×20 text at 90° gives w=10
            // and h=30.
            double w = (int) (textBounds.width() * Math.abs(Math.cos(angleInRadians)) + textBounds.height() * Math.abs(Math.sin(angleInRadians))) / 2;
            double h = (int) (textBounds.width() * Math.abs(Math.sin(angleInRadians)) + textBounds.height() * Math.abs(Math.cos(angleInRadians))) / 2;

            // Each edge is pushed out by 4 pixels and rounded outward, so the cleared area fully
            // covers the text and its outline.
            int clipXMin = (int) Math.floor((scaledLabelXY.x - (horizontalOffset * zoomScale)) - w - 4);
            int clipXMax = (int) Math.ceil((scaledLabelXY.x - (horizontalOffset * zoomScale)) + w + 4);
            int clipYMin = (int) Math.floor((scaledLabelXY.y - (verticalOffset * zoomScale)) - h - 4);
            int clipYMax = (int) Math.ceil((scaledLabelXY.y - (verticalOffset * zoomScale)) + h + 4);

            canvas.clipOutRect(clipXMin, clipYMin, clipXMax, clipYMax);


        }
    }

}
