package nl.teltevex.topogps.mapviewmanager.map;

import java.util.EnumMap;

import de.rdzl.topo.gps.R;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * The map definitions. Their tiles follow the usual tile pyramids: 256 pixel tiles, each level
 * half the scale of the one before, level 0 the most detailed.
 */
public class MapSelector {

    private static final int TILE_SIZE = 256;

    /** Half the width of the Web Mercator world in metres. */
    private static final double WEB_MERCATOR_HALF_WORLD = 20037508.342789244;

    /** Top left corner and the pixel size of zoom 0 of the Dutch RD tile pyramid (EPSG:28992). */
    private static final double RD_ORIGIN_X = -285401.92, RD_ORIGIN_Y = 903401.92;
    private static final double RD_ZOOM0_PIXEL_SIZE = 3440.64;

    private static final EnumMap<MapID, BaseMap> maps = new EnumMap<>(MapID.class);

    public static synchronized BaseMap getMapWithID(MapID mapID) {
        BaseMap map = maps.get(mapID);
        if (map == null) {
            map = create(mapID);
            maps.put(mapID, map);
        }
        return map;
    }

    private static BaseMap create(MapID mapID) {
        switch (mapID) {
            case NL_TOPO:
                return rdMap(mapID, R.string.map_NL_TOPO_title, R.string.map_NL_TOPO_shortTitle, 14);
            case NL_TOPO_50:
                return rdMap(mapID, R.string.map_NL_TOPO_50_title, R.string.map_NL_TOPO_50_shortTitle, 12);
            case NL_TOPO_100:
                return rdMap(mapID, R.string.map_NL_TOPO_100_title, R.string.map_NL_TOPO_100_shortTitle, 11);
            case BE_TOPO:
                return webMercatorMap(mapID, R.string.map_BE_TOPO_title, R.string.map_BE_TOPO_shortTitle, "© NGI-IGN", 17, 7);
            default:
                return webMercatorMap(mapID, R.string.map_OSM_title, R.string.map_OSM_shortTitle, "© OpenStreetMap contributors", 18, 0);
        }
    }

    /**
     * A map on the RD tile pyramid whose most detailed level is the pyramid's zoom maxZoom, down to
     * zoom 0 (one tile for the Netherlands and around it). RD north is true north only on the
     * meridian of Amersfoort, so the map turns to true north.
     */
    private static BaseMap rdMap(MapID mapID, int titleResID, int shortTitleResID, int maxZoom) {
        double pixelSize = RD_ZOOM0_PIXEL_SIZE / (1 << maxZoom);
        MapLayerProjectionParameters projectionParameters = new MapLayerProjectionParameters(ProjectionID.RD, RD_ORIGIN_X, RD_ORIGIN_Y, pixelSize);
        return new BaseMap(mapID, titleResID, shortTitleResID, "© Kadaster", projectionParameters,
                layerParameters(maxZoom, maxZoom + 1), null, 1, true);
    }

    /**
     * A map on the Web Mercator tile pyramid of the whole world from zoom maxZoom (level 0) down to
     * zoom minZoom.
     */
    private static BaseMap webMercatorMap(MapID mapID, int titleResID, int shortTitleResID, String copyright, int maxZoom, int minZoom) {
        double pixelSize = 2 * WEB_MERCATOR_HALF_WORLD / ((double) TILE_SIZE * (1 << maxZoom));
        MapLayerProjectionParameters projectionParameters = new MapLayerProjectionParameters(ProjectionID.WEBMERCATOR,
                -WEB_MERCATOR_HALF_WORLD, WEB_MERCATOR_HALF_WORLD, pixelSize);
        return new BaseMap(mapID, titleResID, shortTitleResID, copyright, projectionParameters,
                layerParameters(maxZoom, maxZoom - minZoom + 1), null, 1, false);
    }

    /**
     * The frame is the square of the pyramid's zoom 0 tile in pixels of zoom maxZoom; the view
     * zooms out to the least detailed level and in to twice the most detailed one.
     */
    private static MapLayerParameters layerParameters(int maxZoom, int numberOfZoomLevels) {
        int frameSize = TILE_SIZE << maxZoom;
        return new MapLayerParameters(TILE_SIZE, TILE_SIZE, numberOfZoomLevels, frameSize, frameSize,
                Math.pow(2, -(numberOfZoomLevels - 1)), 2);
    }
}
