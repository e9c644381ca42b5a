package nl.teltevex.topogps.mapviewmanager;

import android.content.Context;

import nl.teltevex.topogps.App;
import nl.teltevex.topogps.layouts.FixedLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.map.BaseMap;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.waypoint.WaypointManager;

/**
 * The map of the main screen: a MapView of the default map in a FixedLayout container, with the
 * managers of what is shown on it.
 */
public class MapViewManager {

    private final FixedLayout container;
    private final MapView mapView;
    private final WaypointManager waypointManager;

    public MapViewManager(Context context) {
        container = new FixedLayout(context);
        BaseMap map = MapSelector.getMapWithID(App.getDefaultMapID());
        mapView = new MapView(context, new DisplayProperties(context).getPixelDensity(), map);
        mapView.getTileImageLayer().setTileReader(new TileReader(context, map.getMapID()));
        container.addView(mapView, new FixedLayout.LayoutParams(FixedLayout.LayoutParams.MATCH_PARENT,
                FixedLayout.LayoutParams.MATCH_PARENT, 0, 0));
        waypointManager = new WaypointManager(mapView);
        // The map opens on its middle.
        mapView.setXYCenter(new DBPoint(map.getLayerParameters().getFrameWidth() / 2.0,
                map.getLayerParameters().getFrameHeight() / 2.0), false);
    }

    public FixedLayout getContainer() {
        return container;
    }

    public MapView getMapView() {
        return mapView;
    }

    public WaypointManager getWaypointManager() {
        return waypointManager;
    }

    public void destroy() {
        mapView.destroy();
        container.removeAllViews();
    }
}
