package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.qozix.tileview.detail.DetailLevel;
import com.qozix.tileview.detail.DetailManager;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.layers.BaseDrawableLayer;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;

/**
 * The layer of a coordinate grid (gridID) over the map: GridDrawer2 draws the grid over the
 * visible part of the map (the viewport, widened by a tile on each side) for the current detail
 * level, scale, offsets and rotation.
 */
public class GridLayer2 extends BaseDrawableLayer {

    /** Width of the grid lines on the screen, in points. */
    private static final float LINE_WIDTH_IN_POINTS = 1.5f;

    private final GridID gridID;
    private final GridDrawer2 gridDrawer;
    private final float pixelDensity;
    private final int tileWidth;

    public GridLayer2(Context context, DetailManager detailManager, float pixelDensity, int tileWidth,
                      MapLayerProjectionParameters projectionParameters, GridID gridID) {
        super(context, detailManager);
        this.gridID = gridID;
        this.pixelDensity = pixelDensity;
        this.tileWidth = tileWidth;
        this.gridDrawer = new GridDrawer2(projectionParameters, gridID, pixelDensity);
        setWillNotDraw(false);
    }

    public GridID getGridID() {
        return gridID;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DetailLevel level = detailManager.getCurrentDetailLevel();
        double scale = detailManager.getScale();
        if (level == null || scale <= 0) return;
        Rect viewport = detailManager.getViewport();
        DBRect mapRect = new DBRect((viewport.left - tileWidth) / scale, (viewport.top - tileWidth) / scale,
                (viewport.right + tileWidth) / scale, (viewport.bottom + tileWidth) / scale);
        gridDrawer.setOffsets(horizontalOffset, verticalOffset);
        // The line width is given in screen pixels; GridDrawer2 divides it by the scale it draws at.
        gridDrawer.draw(canvas, mapRect, LINE_WIDTH_IN_POINTS * pixelDensity, level.getZoomLevel(), scale, layerRotationAngle);
    }
}
