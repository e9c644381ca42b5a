package nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension;

import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The app's own extension of a GPX file's metadata. Null where absent.
 */
public class TopoGPS_GPXMetadataExtension {

    public String topoGPSVersion = null;
    public RouteType routeType = null;
    public Integer uid = null;
    public String uidSources = null;
    public Integer uidVersion = null;
    public FList<TopoGPS_GPXMetadataExtension_WaypointStyle> waypointStyles = new FList<>();
}
