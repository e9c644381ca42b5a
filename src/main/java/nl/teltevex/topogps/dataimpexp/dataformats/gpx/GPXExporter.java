/*
 * Turns a Route, a plain list of points or a collection of waypoints into GPX output by handing
 * GPX element objects to a GPXBuilder, which reports what it builds to whatever XMLBuilderListener
 * is set. exportRoute and exportWaypoints each wrap their content in appendHeader and
 * appendFooter: metadata comes first, then the converted waypoints, and exportRoute adds a single
 * track last. exportRoutePoints makes no header or footer calls and appends a whole GPXDocument
 * instead. The builder and the export parameters are fixed at construction, so one exporter can
 * run several exports with the same settings.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXAuthor;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXCopyright;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXDocument;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXMetadata;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXPoint;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXRoute;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXTrack;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXURL;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXWaypoint;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.XMLBuilderListener;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * GPX exporter
 */
public class GPXExporter <E extends Exception> {

    /**
     * Export settings held by this exporter; exportRoute reads tracksJoinMethod from here when it
     * merges the route's tracks.
     */
    private final GPXExportParameters parameters;
    /**
     * Single builder used by every export method; setListener and destroy change its listener.
     */
    private final GPXBuilder<E> gpxBuilder;

    public GPXExporter(GPXExportParameters parameters) {
        // The exporter keeps its own GPXExportParameters built from the argument; the Garmin flag
        // just below is read from the argument itself.
        this.parameters = new GPXExportParameters(parameters);
        GPXBuilderParameters gpxBuilderParameters = new GPXBuilderParameters();
        {
            // Only the Garmin track point extension flag and a fixed TopoGPS version string reach
            // the builder; no other export setting does.
            gpxBuilderParameters.addGarminTrackPointExtension = parameters.addGarminTrackPointExtension;
            gpxBuilderParameters.topoGPSVersion = "5.9.0";
        }
        gpxBuilder = new GPXBuilder<>(gpxBuilderParameters);
    }

    public void setListener(XMLBuilderListener<E> listener) {
        gpxBuilder.setListener(listener);
    }

    /**
     * Detaches the listener by setting it to null; the builder stays usable, and a later
     * setListener call attaches a new listener.
     */
    public void destroy() {
        gpxBuilder.setListener(null);
    }

    public void exportRoute(Route route, FMap<File, String> filePathToTagMap) throws E {
        gpxBuilder.appendHeader();
        {
            GPXMetadata metadata = new GPXMetadata();
            metadata.name = route.getTitle();
            metadata.desc = route.getDescription();
            metadata.keywords = route.getKeyWords();
            metadata.time = route.getCreationDate();
            String url = route.getUrl();
            // A link is written only when the route has a URL; the URL name on its own is dropped.
            if (url != null) {
                metadata.url = new GPXURL(url);
                metadata.url.name = route.getUrlName();
            }
            // The author element depends on the author name, so an email or author URL with no
            // name is not exported.
            if (route.getAuthor() != null) {
                GPXAuthor author = new GPXAuthor();
                metadata.author = author;
                author.name = route.getAuthor();
                author.email = route.getAuthorEmail();
                String authorUrl = route.getAuthorUrl();
                if (authorUrl != null) {
                    metadata.author.url = new GPXURL(authorUrl);
                }
            }
            if (route.getCopyrightHolder() != null) {
                GPXCopyright copyright = new GPXCopyright(route.getCopyrightHolder());
                metadata.copyright = copyright;
                copyright.license = route.getCopyrightLicense();
                copyright.year = getCopyrightYear(route);
            }
            {
                metadata.extensions.topoGPS.routeType = route.getType();
                metadata.extensions.topoGPS.topoGPSVersion = route.getTopoGPSVersion();
                metadata.extensions.topoGPS.uid = route.getUID();
                metadata.extensions.topoGPS.uidSources = route.getUIDSources();
                metadata.extensions.topoGPS.uidVersion = route.getVersion();
            }
            gpxBuilder.append(metadata);
        }
        // Each waypoint gets a new, empty style map, so no style state carries over from one
        // waypoint to the next; a null conversion result is skipped.
        for (Waypoint waypoint : route.getWaypoints()) {
            GPXWaypoint gpxWaypoint = GPXWaypoint.createWithWaypoint(waypoint, new FMap<>(), filePathToTagMap);
            if (gpxWaypoint != null) {
                gpxBuilder.append(gpxWaypoint);
            }
        }
        {
            // All of the route's tracks are merged into one GPXTrack according to
            // tracksJoinMethod, and that track takes the route's title and description.
            GPXTrack track = new GPXTrack(route.getTracks(), parameters.tracksJoinMethod);
            track.name = route.getTitle();
            track.description = route.getDescription();
            gpxBuilder.append(track);
        }
        gpxBuilder.appendFooter();
    }

    /**
     * Each DBPoint becomes one GPXPoint of a single route inside a new document, and the builder
     * gets that document in one append call.
     */
    public void exportRoutePoints(FList<DBPoint> points) throws E {
        GPXRoute gpxRoute = new GPXRoute();
        gpxRoute.routePoints = points.map(GPXPoint::new);
        GPXDocument document = new GPXDocument();
        document.routes.add(gpxRoute);
        gpxBuilder.append(document);
    }

    public void exportWaypoints(Collection<Waypoint> waypoints, String description, FMap<File, String> filePathToTagMap) throws E {
        gpxBuilder.appendHeader();
        {
            GPXMetadata metadata = new GPXMetadata();
            metadata.name = description;
            // One style map is shared by every waypoint in the loop below, so each call to
            // createWithWaypoint sees the entries left by earlier calls.
            FMap<String, String> exportedStyles = new FMap<>();
            // The metadata holds only the name, taken from the description argument, and it is
            // appended before any waypoint.
            gpxBuilder.append(metadata);
            for (Waypoint waypoint : waypoints) {
                GPXWaypoint gpxWaypoint = GPXWaypoint.createWithWaypoint(waypoint, exportedStyles, filePathToTagMap);
                if (gpxWaypoint != null) {
                    gpxBuilder.append(gpxWaypoint);
                }
            }
        }
        gpxBuilder.appendFooter();
    }

    private Integer getCopyrightYear(Route route) {
        int year = route.getCopyrightYear();
        // A stored year above zero wins; zero or a negative value falls back to the year of the
        // creation date.
        if (year > 0) {
            return year;
        }
        /* Get year from date */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.US);
        // Formatting in UTC keeps the year the same whatever the device's time zone is.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = route.getCreationDate();
        // With no creation date, the current time supplies the year.
        if (date == null) {
            date = new Date();
        }
        String dateString = simpleDateFormat.format(date);
        try {
            // The yyyy pattern in the US locale yields ASCII digits, so a parse failure, which
            // would return 0, is not expected.
            return Integer.parseInt(dateString);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
