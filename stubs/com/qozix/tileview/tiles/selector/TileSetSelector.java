package com.qozix.tileview.tiles.selector;

import java.util.List;

import com.qozix.tileview.detail.DetailLevel;

/*
 * Stand-in for com.qozix.tileview.tiles.selector.TileSetSelector of the TileView library, in the
 * variant this app uses (with a scale multiplier). No registry serves that library; this is written
 * from its callers (MapScrollView, DetailManager).
 *
 * Picks the detail level for a scale: the least detailed level whose scale is still at least
 * scale * multiplier, else the most detailed level. A multiplier below 1 lets tiles be drawn larger
 * than their pixel size (1 / multiplier times at most).
 */
public class TileSetSelector {

    private double scaleMultiplier = 1.0;

    public void setScaleMultiplier(double scaleMultiplier) {
        this.scaleMultiplier = scaleMultiplier;
    }

    public DetailLevel find(double scale, List<DetailLevel> detailLevels) {
        return find(scale, detailLevels, scaleMultiplier);
    }

    public DetailLevel find(double scale, List<DetailLevel> detailLevels, double multiplier) {
        double wanted = scale * multiplier;
        DetailLevel match = null;
        DetailLevel mostDetailed = null;
        for (DetailLevel level : detailLevels) {
            if (mostDetailed == null || level.getScale() > mostDetailed.getScale()) {
                mostDetailed = level;
            }
            if (level.getScale() >= wanted && (match == null || level.getScale() < match.getScale())) {
                match = level;
            }
        }
        return match != null ? match : mostDetailed;
    }
}
