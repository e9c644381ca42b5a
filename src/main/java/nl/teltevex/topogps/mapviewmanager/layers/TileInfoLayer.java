/*
 * Draws each tile passed to drawTile as a red frame with a zoom/column/row label, using one Paint
 * shared by every tile.
 */
package nl.teltevex.topogps.mapviewmanager.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qozix.tileview.detail.DetailManager;
import com.qozix.tileview.tiles.Tile;

/**
 * A tiled layer that shows the outline of each visible tile with its level, column and row.
 */
public class TileInfoLayer extends BaseTiledLayer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TileInfoLayer(Context context, DetailManager detailManager) {
        super(context, detailManager);
        paint.setColor(Color.RED);
        paint.setTextSize(24f);
    }

    @Override
    protected void drawTile(Canvas canvas, Tile tile, Rect rect) {
        // The style is reset for each tile because the text step leaves the shared Paint in FILL,
        // which would fill the next frame solid.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.FILL);
        // With text size 24, a baseline 32 px down keeps the label inside the frame.
        canvas.drawText(tile.getDetailLevel().getZoomLevel() + "/" + tile.getColumn() + "/" + tile.getRow(),
                rect.left + 8, rect.top + 32, paint);
    }
}
