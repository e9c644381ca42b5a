/*
 * Holds one parsed GPX file (its version, creator, metadata, waypoints, tracks and routes) and
 * turns it into app Route and Waypoint objects. makeRoutes converts the waypoints once, then
 * builds one Route for each non-empty track and each non-empty GPX route, and gives every Route
 * that same waypoint list. Title, description and URL come from the track or route and fall back
 * to the document metadata. setRoutePropertiesWithMetadata copies the rest of the metadata onto
 * each Route. The creator string decides whether geoid heights may be read as elevation.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import java.io.File;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPS_GPXMetadataExtension;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.tools.NT;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

public class GPXDocument {

    public            String                       version             ;
    public            String                       creator             ;

    public            GPXMetadata                  metadata            = new GPXMetadata();

    public            FList<GPXWaypoint>           waypoints           = new FList<>();
    public            FList<GPXTrack>              tracks              = new FList<>();
    public            FList<GPXRoute>              routes              = new FList<>();



    /**
     * True only when creator starts with "Topo GPS"; a null creator gives false. The result is
     * passed into every track and route point conversion.
     */
    public boolean geoidHeightCanContainElevation(){
        if(creator != null) {
            return creator.startsWith("Topo GPS");
        }
        return false;
    }

    public FList<Waypoint> makeWaypoints(FMap<String,String> unitNamesWithIDs, File gpxFileRef){
        return waypoints.map( waypoint -> waypoint.makeWaypoint(unitNamesWithIDs,gpxFileRef) );
    }

    /**
     * Tracks are added to the result before GPX routes. For a file with two tracks and three
     * waypoints, this gives two Routes, each given the same three waypoints. An empty track or
     * route is skipped because makeRoute returns null for it.
     */
    public FList<Route> makeRoutes(FMap<String,String> unitNamesWithIDs, File gpxFileRef){
        FList<Route> rval = new FList<>();
        FList<Waypoint> waypoints = makeWaypoints(unitNamesWithIDs,gpxFileRef);
        for(GPXTrack track : tracks) {
            Route newRoute = makeRoute(track);
            if(newRoute != null) {
                newRoute.addWaypoints(waypoints);
                rval.add(newRoute);
            }
        }
        for(GPXRoute route : routes) {
            Route newRoute = makeRoute(route);
            if(newRoute != null) {
                newRoute.addWaypoints(waypoints);
                rval.add(newRoute);
            }
        }
        return rval;
    }

    /**
     * Returns null for an empty track, which makeRoutes uses as the signal to skip it.
     */
    private Route makeRoute(GPXTrack track){
        if(track.isEmpty()){
            return null;
        }
        Route newRoute = new Route();

        newRoute.setTitle        ( value(track.name, metadata.name)        );
        newRoute.setDescription  ( value(track.description, metadata.desc) );
        // The first non-null URL object is used as a whole, so href and name always come from the
        // same object and are never mixed.
        GPXURL url = track.url;
        if(url == null){
            url = metadata.url;
        }
        if(url != null){
            newRoute.setUrl      ( url.href                                );
            newRoute.setUrlName  ( url.name                                );
        }
        setRoutePropertiesWithMetadata(newRoute);

        newRoute.setTracks(track.getRouteTracks(geoidHeightCanContainElevation()));

        // In both makeRoute variants this is called only after the tracks are in place.
        newRoute.setMetadataTrackInfo();

        return newRoute;
    }

    /**
     * A GPX route becomes a Route holding a single RouteTrack, built from its route points in
     * order.
     */
    private Route makeRoute(GPXRoute route){
        if(route.isEmpty()){
            return null;
        }

        Route newRoute = new Route();

        newRoute.setTitle        ( value(route.name, metadata.name)        );
        newRoute.setDescription  ( value(route.description, metadata.desc) );

        GPXURL url = route.url;
        if(url == null){
            url = metadata.url;
        }
        if(url != null){
            newRoute.setUrl      ( url.href                                );
            newRoute.setUrlName  ( url.name                                );
        }
        setRoutePropertiesWithMetadata(newRoute);

        // Computed once here, not once for each route point inside the lambda.
        boolean geoidHeightCanBeElevation = geoidHeightCanContainElevation();
        RouteTrack track = new RouteTrack(route.routePoints.map( rPoint -> rPoint.makeTrackPoint(geoidHeightCanBeElevation)));
        newRoute.getTracks().addTrack(track);

        newRoute.setMetadataTrackInfo();

        return newRoute;
    }

    private void setRoutePropertiesWithMetadata(Route route) {
        route.setKeyWords(metadata.keywords);
        route.setCreationDate(metadata.time);

        GPXCopyright copyright = metadata.copyright;
        if (copyright != null) {
            route.setCopyrightHolder(copyright.author);
            route.setCopyrightLicense(copyright.license);
            if (copyright.year != null) {
                route.setCopyrightYear(copyright.year);
            }
        }
        GPXAuthor author = metadata.author;
        if (author != null) {
            route.setAuthor(author.name);
            route.setAuthorEmail(author.email);
            if (author.url != null) {
                route.setAuthorUrl(author.url.href);
            }
        }
        // extensions.topoGPS is read without a null check, so metadata must always carry it. A
        // missing route type becomes UNKNOWN and a missing uidVersion becomes 0.
        TopoGPS_GPXMetadataExtension tgEx = metadata.extensions.topoGPS;
        route.setTopoGPSversion(tgEx.topoGPSVersion);
        route.setType(NT.nonNull(tgEx.routeType, RouteType.UNKNOWN));
        if(tgEx.uid != null) route.setUID(tgEx.uid);
        route.setUIDSources(tgEx.uidSources);
        route.setVersion(NT.nonNull(tgEx.uidVersion,0));
    }

    /**
     * Treats null and "" alike: value("", "Trip") returns "Trip", and value("Hike", "Trip")
     * returns "Hike". The default itself may be null.
     */
    private String value(String value, String defaultValue){
        if(value==null || value.isEmpty()) return defaultValue;
        return value;
    }
}
