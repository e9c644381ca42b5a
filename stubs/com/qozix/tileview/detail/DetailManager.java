package com.qozix.tileview.detail;

import com.qozix.tileview.tiles.Tile;
import com.qozix.tileview.tiles.selector.TileSetSelector;

import java.util.ArrayList;
import java.util.HashSet;

import nl.teltevex.topogps.mapviewmanager.map.MapID;

/*
 * Stand-in for com.qozix.tileview.detail.DetailManager of the TileView library, in the variant this
 * app uses: detail levels keyed by MapID and zoom level, offsets and a tile set selector scale
 * multiplier. No registry serves that library; this is written from its callers (MapScrollView,
 * MapView and the layers).
 *
 * Holds the detail levels of the map, the scale, the viewport (in pixels at the current scale, map
 * xy times scale) and the offsets (map xy units), picks the current detail level for the scale and
 * lists the tiles of that level that cover the viewport plus padding.
 */
public class DetailManager {

    private final ArrayList<DetailLevel> detailLevels = new ArrayList<>();
    private final HashSet<DetailLevelEventListener> listeners = new HashSet<>();

    private TileSetSelector tileSetSelector = new TileSetSelector();
    private double tileSetSelectorScaleMultiplier = 1.0;
    private DetailLevelPatternParser detailLevelPatternParser;

    private DetailLevel currentDetailLevel;
    private boolean detailLevelLocked = false;

    private double scale = 1.0;
    private int width, height;
    private int padding = 0;
    private int offsetX = 0, offsetY = 0;
    private int viewportLeft, viewportTop, viewportRight, viewportBottom;

    public void addDetailLevelEventListener(DetailLevelEventListener listener) {
        listeners.add(listener);
    }

    public void addDetailLevel(MapID mapID, int tileWidth, int tileHeight, float scale, int zoomLevel) {
        detailLevels.add(new DetailLevel(mapID, tileWidth, tileHeight, scale, zoomLevel));
        updateDetailLevel();
    }

    public void resetDetailLevels() {
        detailLevels.clear();
        currentDetailLevel = null;
    }

    public void lockDetailLevel() {
        detailLevelLocked = true;
    }

    public void unlockDetailLevel() {
        detailLevelLocked = false;
        updateDetailLevel();
    }

    public void setScale(double scale) {
        this.scale = scale;
        updateDetailLevel();
        for (DetailLevelEventListener listener : listeners) {
            listener.onDetailScaleChanged(scale);
        }
    }

    public double getScale() {
        return scale;
    }

    public DetailLevel getCurrentDetailLevel() {
        return currentDetailLevel;
    }

    /**
     * The zoom level of the detail level that the scale itself selects, without the multiplier.
     */
    public int getZoomLevel() {
        DetailLevel level = tileSetSelector.find(scale, detailLevels, 1.0);
        return level == null ? 0 : level.getZoomLevel();
    }

    public TileSetSelector getTileSetSelector() {
        return tileSetSelector;
    }

    public void setTileSetSelector(TileSetSelector tileSetSelector) {
        this.tileSetSelector = tileSetSelector;
        tileSetSelector.setScaleMultiplier(tileSetSelectorScaleMultiplier);
        updateDetailLevel();
    }

    public void setTileSetSelectorScaleMultiplier(double multiplier) {
        tileSetSelectorScaleMultiplier = multiplier;
        tileSetSelector.setScaleMultiplier(multiplier);
        updateDetailLevel();
    }

    public void setDetailLevelPatternParser(DetailLevelPatternParser parser) {
        this.detailLevelPatternParser = parser;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(int pixels) {
        this.padding = pixels;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void updateViewport(int left, int top, int right, int bottom) {
        viewportLeft = left;
        viewportTop = top;
        viewportRight = right;
        viewportBottom = bottom;
    }

    /**
     * The tiles of the current detail level over the viewport plus padding, inside the map's size.
     */
    public ArrayList<Tile> getVisibleTiles() {
        ArrayList<Tile> tiles = new ArrayList<>();
        DetailLevel level = currentDetailLevel;
        if (level == null || scale <= 0) return tiles;
        double tileWidth = level.getTileWidth() / (double) level.getScale() * scale;
        double tileHeight = level.getTileHeight() / (double) level.getScale() * scale;
        int columns = (int) Math.ceil(width * scale / tileWidth);
        int rows = (int) Math.ceil(height * scale / tileHeight);
        int firstColumn = Math.max((int) Math.floor((viewportLeft - padding) / tileWidth), 0);
        int lastColumn = Math.min((int) Math.floor((viewportRight + padding) / tileWidth), columns - 1);
        int firstRow = Math.max((int) Math.floor((viewportTop - padding) / tileHeight), 0);
        int lastRow = Math.min((int) Math.floor((viewportBottom + padding) / tileHeight), rows - 1);
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                tiles.add(new Tile(level, column, row));
            }
        }
        return tiles;
    }

    private void updateDetailLevel() {
        if (detailLevelLocked) return;
        DetailLevel level = tileSetSelector.find(scale, detailLevels);
        if (level != currentDetailLevel) {
            currentDetailLevel = level;
            for (DetailLevelEventListener listener : listeners) {
                listener.onDetailLevelChanged();
            }
        }
    }
}
