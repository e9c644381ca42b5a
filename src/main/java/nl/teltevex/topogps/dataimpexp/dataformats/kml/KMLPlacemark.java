/*
 * Holds what was read from one KML Placemark and turns it into app objects: makeRoute builds a
 * route from its tracks or, failing those, from its line strings and polygon rings, and
 * makeWaypoints builds one waypoint per point. Both copy the placemark's name, description and
 * timestamp into what they build. The fields are public and are read only when these methods run,
 * so they must be filled in before either is called.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import java.io.File;
import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint3D;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.FPair;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

public class KMLPlacemark {

    public String name = null;
    public String description = null;
    public String styleURL = null;
    public String url = null;
    public KMLAuthor author = null;
    public Date timeStamp = null;
    public String phoneNumber = null;
    public KMLExtendedData extendedData = null;

    public final FList<KMLPoint> points = new FList<>();
    public final FList<KMLLineString> lineStrings = new FList<>();
    public final FList<KMLPolygon> polygons = new FList<>();
    public final RouteTracks routeTracks = new RouteTracks();

    /**
     * The description as written, which may hold HTML with image tags.
     */
    public void setDescriptionWithImageTags(String description) {
        this.description = description;
    }

    /**
     * A route of the placemark's gx:Track tracks (mode TRACKS) or, when it has none, of its line
     * strings and polygon rings (mode LINESTRINGS); null when it has neither.
     */
    public FPair<Route, KMLRouteTracksMode> makeRoute() {
        // The placemark's own track set is used as it is when it holds any track; only otherwise
        // is a fresh set built, so routeTracks is never changed here.
        RouteTracks tracks = routeTracks;
        KMLRouteTracksMode mode = KMLRouteTracksMode.TRACKS;
        if (tracks.getTracks().isEmpty()) {
            tracks = new RouteTracks();
            mode = KMLRouteTracksMode.LINESTRINGS;
            for (KMLLineString lineString : lineStrings) {
                addTrack(tracks, lineString);
            }
            // Each polygon gives its outer ring first, then each interior ring, as separate
            // tracks; a polygon with two holes gives three tracks.
            for (KMLPolygon polygon : polygons) {
                addTrack(tracks, polygon.outerRing);
                for (KMLLineString ring : polygon.interiorRings) {
                    addTrack(tracks, ring);
                }
            }
            // A placemark with only points, or only empty lines and rings, gives no route.
            if (tracks.getTracks().isEmpty()) {
                return null;
            }
        }
        Route route = new Route();
        route.setTitle(name);
        route.setDescription(description);
        route.setUrl(url);
        // Without an author the route's three author fields are left unset.
        if (author != null) {
            route.setAuthor(author.name);
            route.setAuthorEmail(author.emailAddress);
            route.setAuthorUrl(author.url);
        }
        route.setCreationDate(timeStamp);
        route.setTracks(tracks);
        route.setMetadataTrackInfo();
        return new FPair<>(route, mode);
    }

    private void addTrack(RouteTracks tracks, KMLLineString lineString) {
        // A null or empty line adds no track, so no route ever holds an empty track made here.
        if (lineString != null && !lineString.points.isEmpty()) {
            FList<RouteItem> items = lineString.points.map(WGSPoint3D::getRouteItem);
            tracks.addTrack(new RouteTrack(items));
        }
    }

    /**
     * A waypoint per point. Waypoints here have no images, so images that the description refers
     * to next to the KML file (sourceFilePath) are not read into them.
     */
    public FList<Waypoint> makeWaypoints(String sourceFilePath) {
        // Every waypoint of the placemark shares its name, description and timestamp; a placemark
        // with three points gives three waypoints with the same title.
        return points.map(point -> {
            Waypoint waypoint = new Waypoint(point.point.getWGS());
            // Title and description are set only when present, while the timestamp is set even
            // when it is null.
            if (name != null) waypoint.setTitle(name);
            if (description != null) waypoint.setDescription(description);
            waypoint.setCreationDate(timeStamp);
            return waypoint;
        });
    }

    /**
     * A null file gives a null path.
     */
    public FList<Waypoint> makeWaypointsWithKMLFilePath(File sourceFilePath) {
        return makeWaypoints(sourceFilePath != null ? sourceFilePath.getAbsolutePath() : null);
    }
}
