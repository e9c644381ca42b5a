/*
 * Lists the ways a route can be planned, each with a fixed integer code used to store and restore
 * the choice. Each value gives a localized display name, the app layer it routes over (if any),
 * and the route types that fit it. The four APP_LAYER_ values route over an app layer and combine
 * a travel-mode name with a layer title in their names. The other values use one string resource,
 * and CROW_FLY has no route types.
 */
package nl.teltevex.topogps.routeplanner;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerID;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.tools.functional.FList;

public enum TransportationType {
    PEDESTRIAN(0),
    BICYCLE(1),
    MTB(2),
    FAST_CAR(3),
    TOUR_CAR(4),
    CROW_FLY(5),
    APP_LAYER_BICYCLE_NODE_NETWORK(6),
    APP_LAYER_HIKING_NODE_NETWORK(7),
    APP_LAYER_MTB(8),
    APP_LAYER_LONG_DISTANCE_BICYCLE_ROUTES(9);


    /**
     * Fixed per constant and matched by createWithRawValue, so stored codes stay valid only while
     * these numbers stay unchanged.
     */
    private int rawValue;
    TransportationType(int value) {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * App-layer values build a combined name, and every other value falls to default and reads one
     * string resource.
     */
    public String getName(Resources resources) {
        switch (this) {
            case APP_LAYER_BICYCLE_NODE_NETWORK:
                return getAppLayerName(resources, R.string.transportationMode_bicycle, R.string.layers_BicycleNodeNetworkTransportTitle);

            case APP_LAYER_HIKING_NODE_NETWORK:
                return getAppLayerName(resources, R.string.transportationMode_pedestrian, R.string.layers_title_HikingNodeNetwork);

            case APP_LAYER_MTB:
                return getAppLayerName(resources, R.string.transportationMode_mountainbike, R.string.layers_title_MTB);

            case APP_LAYER_LONG_DISTANCE_BICYCLE_ROUTES:
                return getAppLayerName(resources, R.string.transportationMode_bicycle, R.string.layers_title_LongDistanceBicycleRoutes);

            default:
                return resources.getString(getNameResourcesID());
        }
    }

    private String getAppLayerName(Resources resources, int stringResource1, int stringResource2) {
        // The format has only %s fields, so Locale.US only fixes the layout "mode (layer)", for
        // example "Bicycle (Node network)", while both parts stay localized.
        return String.format(Locale.US, "%s (%s)",
                resources.getString(stringResource1),
                resources.getString(stringResource2));
    }

    /**
     * getName() reaches this only for the six non-app-layer values, each of which has its own
     * case, so general_None is a fallback that getName never hits.
     */
    private int getNameResourcesID() {
        switch (this) {
            case PEDESTRIAN:
                return R.string.transportationMode_pedestrian;

            case BICYCLE:
                return R.string.transportationMode_bicycle;

            case MTB:
                return R.string.transportationMode_mountainbike;

            case FAST_CAR:
                return R.string.transportationMode_car;

            case TOUR_CAR:
                return R.string.transportationMode_tour_car;

            case CROW_FLY:
                return R.string.transportationMode_crow_fly;

            default:
                return R.string.general_None;
        }
    }

    /**
     * Returns null for each value that does not route over an app layer, so callers must check for
     * null before using the layer.
     */
    public AppLayerID getAppLayerID() {
        switch (this) {
            case APP_LAYER_BICYCLE_NODE_NETWORK:
                return AppLayerID.BICYCLE_NODE_NETWORK;
            case APP_LAYER_HIKING_NODE_NETWORK:
                return AppLayerID.HIKING_NODE_NETWORK;
            case APP_LAYER_MTB:
                return AppLayerID.MOUNTAINBIKE_ROUTES;
            case APP_LAYER_LONG_DISTANCE_BICYCLE_ROUTES:
                return AppLayerID.LONG_DISTANCE_BICYCLE_ROUTES;
            default:
                return null;
        }
    }


    /**
     * Copies the array into an FList and passes on the null for CROW_FLY, so callers must check
     * for null instead of expecting an empty list.
     */
    public FList<RouteType> getPossibleRouteTypeList() {
        RouteType possibleRouteTypes[] = this.getPossibleRouteTypes();
        if (possibleRouteTypes == null) return null;
        FList<RouteType> list = new FList<RouteType>();
        for(RouteType routeType : possibleRouteTypes) {
            list.add(routeType);
        }
        return list;
    }

    /**
     * A new array is built on every call, so changes to the returned array do not affect later
     * calls. The order puts the value's main route type first.
     */
    private RouteType[] getPossibleRouteTypes() {
        switch (this) {

            case APP_LAYER_BICYCLE_NODE_NETWORK:
                return new RouteType[]{RouteType.BICYCLING, RouteType.CYCLING};
            case APP_LAYER_HIKING_NODE_NETWORK:
                return new RouteType[]{RouteType.WALKING};
            case APP_LAYER_MTB:
                return new RouteType[]{RouteType.MTB};
            case APP_LAYER_LONG_DISTANCE_BICYCLE_ROUTES:
                return new RouteType[]{RouteType.BICYCLING, RouteType.CYCLING};

            case PEDESTRIAN:
                return new RouteType[]{RouteType.WALKING, RouteType.RUNNING, RouteType.HORSE};

            case BICYCLE:
                return new RouteType[]{RouteType.BICYCLING, RouteType.CYCLING, RouteType.MTB, RouteType.RUNNING, RouteType.HORSE};

            case MTB:
                return new RouteType[]{RouteType.MTB, RouteType.CYCLING, RouteType.BICYCLING, RouteType.HORSE};

            case FAST_CAR:
            case TOUR_CAR:
                return new RouteType[]{RouteType.CAR, RouteType.MOTOR};

            case CROW_FLY:
            default:
                return null;
        }
    }

    /**
     * Scans values() in a line and returns the first value whose code matches. For example, 7
     * gives APP_LAYER_HIKING_NODE_NETWORK, while an unknown code such as 42 gives back
     * defaultValue, which may itself be null.
     */
    public static TransportationType createWithRawValue(int rawValue, TransportationType defaultValue) {
        for(TransportationType transportationMode : TransportationType.values()) {
            if (transportationMode.getRawValue() == rawValue) {
                return transportationMode;
            }
        }
        return defaultValue;
    }

}
