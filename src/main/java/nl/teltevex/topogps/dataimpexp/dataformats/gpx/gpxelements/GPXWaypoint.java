package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import java.io.File;
import java.util.Date;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPSMedia;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

public class GPXWaypoint {

    public final DBPoint wgs;
    public double elevation = Double.NaN;
    public Date time = null;
    public String name = null;
    public String description = null;
    public GPXURL url = null;
    public final Extensions extensions = new Extensions();

    public static class Extensions {
        public final TopoGPS topoGPS = new TopoGPS();
    }

    /**
     * The app's own waypoint extension: the id of its style in the metadata, and its media files.
     */
    public static class TopoGPS {
        public String styleID = null;
        public FList<TopoGPSMedia> media = new FList<>();
    }

    public GPXWaypoint(DBPoint wgs) {
        this.wgs = wgs;
    }

    /**
     * Waypoints here have one type and no media files, so styles (unitNamesWithIDs) and media
     * (next to gpxFileRef) are not read into them.
     */
    public Waypoint makeWaypoint(FMap<String, String> unitNamesWithIDs, File gpxFileRef) {
        Waypoint waypoint = new Waypoint(new DBPoint(wgs));
        if (name != null) waypoint.setTitle(name);
        if (description != null) waypoint.setDescription(description);
        waypoint.setCreationDate(time);
        return waypoint;
    }

    /**
     * Null when the waypoint has no valid WGS position. Waypoints here have one type and no media
     * files, so nothing is added to exportedStyles or looked up in filePathToTagMap.
     */
    public static GPXWaypoint createWithWaypoint(Waypoint waypoint, FMap<String, String> exportedStyles, FMap<File, String> filePathToTagMap) {
        DBPoint wgs = waypoint.getPositionWGS();
        if (!WGSPoint.isValid(wgs)) {
            return null;
        }
        GPXWaypoint gpxWaypoint = new GPXWaypoint(new DBPoint(wgs));
        gpxWaypoint.name = waypoint.getTitle();
        gpxWaypoint.description = waypoint.getDescription();
        gpxWaypoint.time = waypoint.getCreationDate();
        return gpxWaypoint;
    }
}
