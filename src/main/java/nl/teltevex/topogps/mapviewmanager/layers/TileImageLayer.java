package nl.teltevex.topogps.mapviewmanager.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.qozix.tileview.detail.DetailManager;
import com.qozix.tileview.tiles.Tile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;

/**
 * The map's tile images. Each render reads the tiles that cover the viewport through the
 * TileReader, on two background threads (threaded modus) or at once, and keeps in memory the tiles
 * of the viewport and up to 128 more, the ones used last. Until the tiles of a new level are read,
 * the tiles of the level before stay drawn; the reads still queued for them are dropped.
 */
public class TileImageLayer extends BaseTiledLayer {

    private TileReader tileReader;
    private boolean canRender = true;
    private boolean threaded = true;

    private final LruCache<Tile, Bitmap> bitmaps = new LruCache<>(128);
    private Runnable onRenderComplete;
    private final HashSet<Tile> pendingTiles = new HashSet<>();
    private ArrayList<Tile> previousTiles = new ArrayList<>();
    // Raised by cancelRender: reads queued before it are skipped, and those running then are
    // dropped when they finish.
    private volatile int renderGeneration = 0;

    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "TileImageLayer");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TileImageLayer(Context context, DetailManager detailManager) {
        super(context, detailManager);
    }

    /**
     * Run when every tile of the viewport has been read.
     */
    public void setOnRenderComplete(Runnable onRenderComplete) {
        this.onRenderComplete = onRenderComplete;
    }

    public void setTileReader(TileReader tileReader) {
        this.tileReader = tileReader;
    }

    public TileReader getTileReader() {
        return tileReader;
    }

    public void setThreadedModus(boolean threaded) {
        this.threaded = threaded;
    }

    public boolean getCanRender() {
        return canRender;
    }

    public void setCanRender(boolean canRender) {
        this.canRender = canRender;
    }

    /**
     * The tile group moved with the offsets (the tiles are placed with the detail manager's
     * offsets, which change together with these), so the tile set is read again.
     */
    public void setTileGroupOffsets(int horizontalOffset, int verticalOffset) {
        requestRender();
    }

    @Override
    public void updateTileSet() {
        ArrayList<Tile> oldTiles = tiles;
        super.updateTileSet();
        // Room for the set and 128 more. didReadTile touches the set's tiles after each read, so
        // the least recently used tile, the one dropped, is never one of the set.
        bitmaps.resize(128 + tiles.size());
        if (!oldTiles.isEmpty() && !tiles.isEmpty()
                && oldTiles.get(0).getDetailLevel() != tiles.get(0).getDetailLevel()) {
            previousTiles = oldTiles;
            cancelRender();
        }
    }

    @Override
    public void requestRender() {
        if (!canRender) return;
        super.requestRender();
        if (tileReader == null) return;
        final int generation = renderGeneration;
        final TileReader reader = tileReader;
        for (final Tile tile : tiles) {
            if (bitmaps.get(tile) != null || pendingTiles.contains(tile)) continue;
            if (threaded) {
                pendingTiles.add(tile);
                executor.execute(() -> {
                    if (generation != renderGeneration) return;
                    final Bitmap bitmap = reader.readTile(tile.getDetailLevel().getZoomLevel(), tile.getColumn(), tile.getRow());
                    handler.post(() -> {
                        if (generation != renderGeneration) return;
                        pendingTiles.remove(tile);
                        didReadTile(tile, bitmap);
                    });
                });
            } else {
                didReadTile(tile, reader.readTile(tile.getDetailLevel().getZoomLevel(), tile.getColumn(), tile.getRow()));
            }
        }
    }

    private void didReadTile(Tile tile, Bitmap bitmap) {
        if (bitmap == null) return;
        bitmaps.put(tile, bitmap);
        boolean allRead = true;
        for (Tile t : tiles) {
            allRead &= bitmaps.get(t) != null;
        }
        if (allRead) {
            previousTiles = new ArrayList<>();
            onRenderComplete.run();
        }
        invalidate();
    }

    public void cancelRender() {
        renderGeneration++;
        pendingTiles.clear();
    }

    public void refresh() {
        requestRender();
    }

    @Override
    public void clear() {
        cancelRender();
        bitmaps.evictAll();
        previousTiles = new ArrayList<>();
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Tile tile : previousTiles) {
            drawTile(canvas, tile, rectOf(tile));
        }
        super.onDraw(canvas);
    }

    @Override
    protected void drawTile(Canvas canvas, Tile tile, Rect rect) {
        Bitmap bitmap = bitmaps.get(tile);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
