package com.qozix.tileview.detail;

/*
 * Stand-in for com.qozix.tileview.detail.DetailLevelEventListener, the TileView library's listener
 * for detail level changes, in the variant this app uses. No registry serves that library; this
 * is written from its callers (MapScrollView).
 */
public interface DetailLevelEventListener {
    /** The detail level that the scale selects has changed. */
    void onDetailLevelChanged();
    /** The scale of the detail manager has changed. */
    void onDetailScaleChanged(double scale);
}
