package nl.teltevex.topogps.mapinfo.mapfeedback;

import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.map.MapID;

/**
 * A report of an error in a map: the map, the location of the error, its description and the
 * optional email address of the reporter (null when none was given).
 */
public class MapFeedback {

    public final MapID mapID;
    public final GPoint location;
    public String description = "";
    public String emailAddress = null;

    public MapFeedback(MapID mapID, GPoint location) {
        this.mapID = mapID;
        this.location = location;
    }

    public MapFeedback(MapFeedback mapFeedback) {
        this.mapID = mapFeedback.mapID;
        this.location = mapFeedback.location;
        this.description = mapFeedback.description;
        this.emailAddress = mapFeedback.emailAddress;
    }
}
