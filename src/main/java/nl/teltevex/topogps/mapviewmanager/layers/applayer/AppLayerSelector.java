/*
 * Maps each app layer to an AppLayerDescription holding its title and description string
 * resources. It builds a new object on every call.
 */
package nl.teltevex.topogps.mapviewmanager.layers.applayer;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapviewmanager.layers.applayer.definitions.AppLayerDescription;

public class AppLayerSelector {

    public static AppLayerDescription getLayer(AppLayerID appLayerID) {
        // A null appLayerID throws NullPointerException at this switch.
        switch (appLayerID) {
            case BICYCLE_NODE_NETWORK:
                return new AppLayerDescription(R.string.layers_title_BicycleNodeNetwork, R.string.layers_description_BicycleNodeNetwork);
            case HIKING_NODE_NETWORK:
                return new AppLayerDescription(R.string.layers_title_HikingNodeNetwork, R.string.layers_description_HikingNodeNetwork);
            case MOUNTAINBIKE_ROUTES:
                return new AppLayerDescription(R.string.layers_title_MTB, R.string.layers_description_MTB);
            case LONG_DISTANCE_BICYCLE_ROUTES:
            // LONG_DISTANCE_BICYCLE_ROUTES shares the default branch, so any ID not listed above
            // also gets its strings.
            default:
                return new AppLayerDescription(R.string.layers_title_LongDistanceBicycleRoutes, R.string.layers_description_LongDistanceBicycleRoutes);
        }
    }
}
