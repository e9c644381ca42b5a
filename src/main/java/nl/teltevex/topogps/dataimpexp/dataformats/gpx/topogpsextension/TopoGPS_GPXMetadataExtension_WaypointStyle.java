package nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension;

/**
 * A waypoint style defined in the metadata; waypoints refer to it by its id.
 */
public class TopoGPS_GPXMetadataExtension_WaypointStyle {

    public final String id;
    public String name = null;
    public String description = null;
    public TopoGPS_GPXMetadataExtension_Icon icon = null;

    public TopoGPS_GPXMetadataExtension_WaypointStyle(String id) {
        this.id = id;
    }
}
