package nl.teltevex.topogps.paths;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.qozix.tileview.detail.DetailLevel;
import com.qozix.tileview.detail.DetailManager;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.route.RoutePath;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The layer of the map that draws the route paths added to it, over the tiles. Only paths that
 * reach into the viewport (widened by a tile on each side) are drawn, and none on levels above
 * the maximum level.
 */
public class PathLayer extends View {

    private final DetailManager detailManager;
    private final int tileWidth;
    private final FList<RoutePath> routePaths = new FList<>();
    private int maxLevel = Integer.MAX_VALUE;
    private boolean shouldDraw = true;
    private DBRect xyViewport = new DBRect();

    public PathLayer(Context context, DetailManager detailManager, int tileWidth) {
        super(context);
        this.detailManager = detailManager;
        this.tileWidth = tileWidth;
        setWillNotDraw(false);
    }

    /**
     * The viewport in pixels at the current scale (map xy times scale).
     */
    public void updateViewport(int left, int top, int right, int bottom) {
        double scale = detailManager.getScale();
        xyViewport = new DBRect((left - tileWidth) / scale, (top - tileWidth) / scale,
                (right + tileWidth) / scale, (bottom + tileWidth) / scale);
    }

    public void addRoutePath(RoutePath routePath) {
        routePaths.add(routePath);
        invalidate();
    }

    public void removePath(RoutePath routePath) {
        routePaths.remove(routePath);
        invalidate();
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void clear() {
        routePaths.clear();
        invalidate();
    }

    public void setShouldDraw(boolean shouldDraw) {
        this.shouldDraw = shouldDraw;
        invalidate();
    }

    public void didChangeBounds() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shouldDraw) return;
        DetailLevel level = detailManager.getCurrentDetailLevel();
        if (level != null && level.getZoomLevel() > maxLevel) return;
        for (RoutePath routePath : routePaths) {
            DBRect bounds = routePath.getXYBounds();
            if (bounds.right < xyViewport.left || bounds.left > xyViewport.right
                    || bounds.bottom < xyViewport.top || bounds.top > xyViewport.bottom) {
                continue;
            }
            routePath.draw(canvas, detailManager.getScale(), detailManager.getOffsetX(), detailManager.getOffsetY());
        }
    }
}
