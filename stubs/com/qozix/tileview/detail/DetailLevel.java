package com.qozix.tileview.detail;

import nl.teltevex.topogps.mapviewmanager.map.MapID;

/*
 * Stand-in for com.qozix.tileview.detail.DetailLevel of the TileView library, in the variant this
 * app uses: a level of tiles of one map, keyed by MapID and zoom level. No registry serves that
 * library; this is written from its callers.
 *
 * A tile of a level with scale s covers tileWidth / s by tileHeight / s map xy units.
 */
public class DetailLevel {

    private final MapID mapID;
    private final int tileWidth;
    private final int tileHeight;
    private final float scale;
    private final int zoomLevel;

    public DetailLevel(MapID mapID, int tileWidth, int tileHeight, float scale, int zoomLevel) {
        this.mapID = mapID;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.scale = scale;
        this.zoomLevel = zoomLevel;
    }

    public MapID getMapID() {
        return mapID;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public float getScale() {
        return scale;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }
}
