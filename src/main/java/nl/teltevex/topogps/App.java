package nl.teltevex.topogps;

import nl.teltevex.topogps.mapviewmanager.map.MapID;

/**
 * Facts about this app.
 */
public class App {

    /**
     * The map the app shows at first: the Dutch topographic map.
     */
    public static MapID getDefaultMapID() {
        return MapID.NL_TOPO;
    }
}
