package com.qozix.tileview.detail;

/*
 * Stand-in for com.qozix.tileview.detail.DetailLevelPatternParser of the TileView library. No
 * registry serves that library. In the library it turns a tile path pattern into a path; this
 * app's tiles come from TileReader, so the app only hands a parser to DetailManager, which keeps it.
 */
public interface DetailLevelPatternParser {
}
