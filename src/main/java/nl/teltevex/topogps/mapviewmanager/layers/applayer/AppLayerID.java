package nl.teltevex.topogps.mapviewmanager.layers.applayer;

/**
 * The layers that the app draws over a map. createWithRawValue matches on these numbers, not on
 * ordinals.
 */
public enum AppLayerID {
    BICYCLE_NODE_NETWORK(0),
    HIKING_NODE_NETWORK(1),
    MOUNTAINBIKE_ROUTES(2),
    LONG_DISTANCE_BICYCLE_ROUTES(3);

    private final int rawValue;

    AppLayerID(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * Null for a raw value that no layer has.
     */
    public static AppLayerID createWithRawValue(int rawValue) {
        for(AppLayerID appLayerID : AppLayerID.values()) {
            if(appLayerID.rawValue == rawValue) return appLayerID;
        }
        return null;
    }
}
