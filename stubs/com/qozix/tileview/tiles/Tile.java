package com.qozix.tileview.tiles;

import android.graphics.Rect;

import com.qozix.tileview.detail.DetailLevel;

/*
 * Stand-in for com.qozix.tileview.tiles.Tile of the TileView library: one tile (column, row) of a
 * detail level. No registry serves that library; this is written from the app's tile layers.
 */
public class Tile {

    private final DetailLevel detailLevel;
    private final int column;
    private final int row;

    public Tile(DetailLevel detailLevel, int column, int row) {
        this.detailLevel = detailLevel;
        this.column = column;
        this.row = row;
    }

    public DetailLevel getDetailLevel() {
        return detailLevel;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * The tile's rectangle in pixels at the given scale, shifted by the offsets (map xy units).
     */
    public Rect getRect(double scale, int offsetX, int offsetY) {
        double width = detailLevel.getTileWidth() / (double) detailLevel.getScale();
        double height = detailLevel.getTileHeight() / (double) detailLevel.getScale();
        return new Rect(
                (int) Math.round((column * width - offsetX) * scale),
                (int) Math.round((row * height - offsetY) * scale),
                (int) Math.round(((column + 1) * width - offsetX) * scale),
                (int) Math.round(((row + 1) * height - offsetY) * scale));
    }

    public String getKey() {
        return detailLevel.getMapID() + "/" + detailLevel.getZoomLevel() + "/" + column + "/" + row;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tile && ((Tile) o).getKey().equals(getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
