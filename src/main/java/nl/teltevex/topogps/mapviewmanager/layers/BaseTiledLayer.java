package nl.teltevex.topogps.mapviewmanager.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.qozix.tileview.detail.DetailManager;
import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;

/**
 * A layer of the map drawn tile by tile: the tiles of the detail manager's current level that
 * cover the viewport, each in its rectangle at the current scale, less the offsets.
 */
public abstract class BaseTiledLayer extends View {

    protected final DetailManager detailManager;
    protected ArrayList<Tile> tiles = new ArrayList<>();

    public BaseTiledLayer(Context context, DetailManager detailManager) {
        super(context);
        this.detailManager = detailManager;
        setWillNotDraw(false);
    }

    /**
     * Reads the tiles that cover the viewport now.
     */
    public void updateTileSet() {
        tiles = detailManager.getVisibleTiles();
    }

    public void requestRender() {
        updateTileSet();
        invalidate();
    }

    public void clear() {
        tiles = new ArrayList<>();
        invalidate();
    }

    protected Rect rectOf(Tile tile) {
        return tile.getRect(detailManager.getScale(), detailManager.getOffsetX(), detailManager.getOffsetY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Tile tile : tiles) {
            drawTile(canvas, tile, rectOf(tile));
        }
    }

    protected abstract void drawTile(Canvas canvas, Tile tile, Rect rect);
}
