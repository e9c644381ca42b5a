package nl.teltevex.topogps.mapviewmanager.map;

/**
 * The maps. The raw value is kept in bundles and preferences.
 */
public enum MapID {
    OSM(0),
    NL_TOPO(1),
    NL_TOPO_50(2),
    NL_TOPO_100(3),
    BE_TOPO(4);

    private final int rawValue;

    MapID(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * Null for a raw value that belongs to no map.
     */
    public static MapID createWithInt(int rawValue) {
        for (MapID mapID : values()) {
            if (mapID.rawValue == rawValue) return mapID;
        }
        return null;
    }
}
