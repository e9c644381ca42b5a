/*
 * Implements the parser's listener by appending one readable string per callback to events. Routes
 * and copies of the waypoint lists are kept as well, so tests can check both the order of calls
 * and what was reported.
 */
package nl.teltevex.topogps.dataimpexp.dataformats;

import nl.teltevex.topogps.dataimpexp.dataformats.xml.BaseXMLParser;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Keeps what a parser reports, with the calls in order in events.
 */
public class RecordingListener implements BaseXMLParser.Listener {

    /**
     * Entries read "route T", "waypoints T n", "push name description", "pop" or "file path
     * inFolder title". Null values are written as "null".
     */
    public final FList<String> events = new FList<>();
    public final FList<Route> routes = new FList<>();
    public final FList<FList<Waypoint>> waypointLists = new FList<>();

    @Override
    public void didReadRoute(Route route) {
        routes.add(route);
        events.add("route " + route.getTitle());
    }

    @Override
    public void didReadWaypoints(FList<Waypoint> waypoints, String title) {
        // The parser may clear the list after this call.
        waypointLists.add(new FList<>(waypoints));
        events.add("waypoints " + title + " " + waypoints.size());
    }

    @Override
    public void processPushFolder(String name, String description) {
        events.add("push " + name + " " + description);
    }

    @Override
    public void processPopFolder() {
        events.add("pop");
    }

    @Override
    public void processOtherFileFromArchive(String path, boolean inFolder, String title) {
        events.add("file " + path + " " + inFolder + " " + title);
    }
}
