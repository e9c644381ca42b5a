package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import android.content.Context;

import com.qozix.tileview.detail.DetailManager;

import nl.teltevex.topogps.mapviewmanager.layers.BaseDrawableLayer;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;

/**
 * The layer of a coordinate grid (gridID) over the map.
 */
public class GridLayer2 extends BaseDrawableLayer {

    private final GridID gridID;

    public GridLayer2(Context context, DetailManager detailManager, float pixelDensity, int tileWidth,
                      MapLayerProjectionParameters projectionParameters, GridID gridID) {
        super(context, detailManager);
        this.gridID = gridID;
    }

    public GridID getGridID() {
        return gridID;
    }
}
