package nl.teltevex.topogps.mapviewmanager.map;

import android.content.res.Resources;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * A map: its titles and copyright, its projection and its tiles.
 */
public class BaseMap {

    private final MapID mapID;
    private final int titleResID;
    private final int shortTitleResID;
    private final String copyright;
    private final MapLayerProjectionParameters projectionParameters;
    private final MapLayerParameters layerParameters;
    private final FList<TileLevelScaleFactor> tileLevelScaleFactors;
    private final boolean autoRotateToNorth;

    /**
     * The pixel density the map's tiles are drawn for.
     */
    public final int mapScaleFactor;

    public BaseMap(MapID mapID, int titleResID, int shortTitleResID, String copyright,
                   MapLayerProjectionParameters projectionParameters, MapLayerParameters layerParameters,
                   FList<TileLevelScaleFactor> tileLevelScaleFactors, int mapScaleFactor, boolean autoRotateToNorth) {
        this.mapID = mapID;
        this.titleResID = titleResID;
        this.shortTitleResID = shortTitleResID;
        this.copyright = copyright;
        this.projectionParameters = projectionParameters;
        this.layerParameters = layerParameters;
        this.tileLevelScaleFactors = tileLevelScaleFactors;
        this.mapScaleFactor = mapScaleFactor;
        this.autoRotateToNorth = autoRotateToNorth;
    }

    public MapID getMapID() {
        return mapID;
    }

    public String getTitle(Resources resources) {
        return resources.getString(titleResID);
    }

    public String getShortTitle(Resources resources) {
        return resources.getString(shortTitleResID);
    }

    public String getCopyright() {
        return copyright;
    }

    public MapLayerProjectionParameters getProjectionParameters() {
        return projectionParameters;
    }

    public MapLayerParameters getLayerParameters() {
        return layerParameters;
    }

    /**
     * Null when every level has half the scale of the one before.
     */
    public FList<TileLevelScaleFactor> getTileLevelScaleFactors() {
        return tileLevelScaleFactors;
    }

    /**
     * Whether the map view should turn the map so that true north points up.
     */
    public boolean getAutoRotateToNorth() {
        return autoRotateToNorth;
    }
}
