/*
 * Streams a GPX file through BaseXMLParser callbacks and builds a GPXDocument from it, then turns
 * that document into Route objects, or into waypoints when no routes come out. didStartElement
 * creates the object for each container element and keeps it in a field. Each child's text is
 * stored as it closes, and didEndElement attaches each finished object to its parent. Child text
 * is routed by the name of the enclosing element, plus a prefix check for the topogps and gpxtpx
 * extensions; a few deeper topogps elements are matched by their element path through isTreeTop.
 * The open fields are shared state across callbacks, so GPX nesting order governs where each value
 * ends up.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.garminextension.GarminPointExtension;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXAuthor;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXCopyright;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXDocument;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXMetadata;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXPoint;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXRoute;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXTrack;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXTrackSegment;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXURL;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXWaypoint;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPSMedia;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPS_GPXMetadataExtension_Icon;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPS_GPXMetadataExtension_WaypointStyle;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.BaseXMLParser;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.XMLElement;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * GPX parser
 */
public class GPXParser extends BaseXMLParser {

    /**
     * Replaced by a fresh document in didStartParsing; the other state fields below are not reset
     * there.
     */
    private GPXDocument document = new GPXDocument();
    /**
     * Each field below holds the element of that kind that is currently open, or null once its end
     * tag has been handled; child values can only land on an element that is open.
     */
    private GPXMetadata metadata;
    private GPXTrack track;
    private GPXRoute route;
    /**
     * Most recent GPXURL made from a link's href; when the link closes, it is assigned to
     * whichever wpt, trk, rte, metadata or author encloses it.
     */
    private GPXURL url;
    private GPXWaypoint waypoint;
    private GarminPointExtension garminPointExtension;
    private GPXPoint trackPoint;
    private GPXPoint routePoint;
    private GPXTrackSegment trackSegment;
    private GPXAuthor author;
    private GPXCopyright copyright;
    private TopoGPS_GPXMetadataExtension_WaypointStyle topogpsWaypointStyle;
    private TopoGPS_GPXMetadataExtension_Icon topogpsIcon;

    /**
     * Two GPX time layouts, with and without milliseconds; the trailing Z is a quoted literal, so
     * the time zone set in the constructor decides how the time is read. These SimpleDateFormat
     * instances belong to this parser and are not thread-safe.
     */
    private final SimpleDateFormat secondsDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private final SimpleDateFormat miliSecondsDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public GPXParser() {
        super("gpx");
        // Because 'Z' is matched as text rather than parsed as a zone, both formats must be set to
        // UTC; otherwise timestamps would be read in the device's local zone.
        secondsDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        miliSecondsDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void didStartParsing() {
        // Starts each parse with an empty document, so output from an earlier run on this instance
        // does not leak into the next one.
        document = new GPXDocument();
    }

    /**
     * Creates the object for a starting element from its attributes only; text content and nested
     * children are handled later in didEndElement.
     */
    @Override
    public void didStartElement(String elementName, FMap<String, String> attributes) throws Exception {
        switch (elementName) {
            case "gpx":
                // The version and creator attributes are copied as given and stay null when
                // absent.
                document.version = attributes.get("version");
                document.creator = attributes.get("creator");
                break;
            case "metadata":
                metadata = new GPXMetadata();
                break;
            case "rte":
                route = new GPXRoute();
                break;
            case "rtept":
                // A missing, non-numeric or out-of-range coordinate throws out of this callback
                // through getWGS, so no point is created for that element.
                DBPoint wgsPoint = getWGS(attributes);
                routePoint = new GPXPoint(wgsPoint);
                break;
            case "trk":
                track = new GPXTrack();
                break;
            case "trkseg":
                trackSegment = new GPXTrackSegment();
                break;
            case "trkpt":
                wgsPoint = getWGS(attributes);
                trackPoint = new GPXPoint(wgsPoint);
                break;
            case "wpt":
                wgsPoint = getWGS(attributes);
                waypoint = new GPXWaypoint(wgsPoint);
                break;
            case "link":
                // A link with no href creates no new GPXURL, so the url field keeps whatever it
                // held before.
                String href = attributes.get("href");
                if (href != null) {
                    url = new GPXURL(href);
                }
                break;
            case "author":
                author = new GPXAuthor();
                break;
            case "email":
                String id = attributes.get("id");
                String domain = attributes.get("domain");
                // An email is kept only inside an open author, built from the id and domain
                // attributes, so id x and domain y give x@y.
                if (id != null && domain != null && author != null) {
                    author.email = String.format(Locale.US, "%s@%s", id, domain);
                }
                break;
            case "copyright":
                String authorName = attributes.get("author");
                if (authorName != null) {
                    copyright = new GPXCopyright(authorName);
                }
                break;
            case "TrackPointExtension":
                garminPointExtension = new GarminPointExtension();
                break;
            case "wptStyle":
                String styleID = attributes.get("id");
                if (styleID != null) {
                    topogpsWaypointStyle = new TopoGPS_GPXMetadataExtension_WaypointStyle(styleID);
                }
                break;
            case "icon":
                topogpsIcon = new TopoGPS_GPXMetadataExtension_Icon();
                break;
            // Both element names are accepted for the route type; a non-integer type is ignored,
            // and an unknown raw value maps to RouteType.UNKNOWN.
            case "topogpsroutetype":
            case "routetype":
                String typeString = attributes.get("type");
                if (typeString != null) {
                    try {
                        int rawType = Integer.parseInt(typeString);
                        // The route type is stored only while a metadata element is open; outside
                        // metadata it is dropped.
                        if (metadata != null) {
                            metadata.extensions.topoGPS.routeType = RouteType.createWithRawValue(rawType, RouteType.UNKNOWN);
                        }
                    } catch (Exception ignored) { }
                }
                break;
        }
    }

    /**
     * First attaches a finished element to its open parent and clears its field, then stores the
     * element's text on the open object named by its parent, and last handles topogps extension
     * elements by path.
     */
    @Override
    public void didEndElement(XMLElement element) throws Exception {
        switch (element.name) {
            case "gpx":
                break;
            // Finished objects are attached only to parents that are still open; for example, a
            // trkpt is dropped if no trkseg is open, and a trkseg if no trk is open.
            case "metadata":
                if (metadata != null) {
                    document.metadata = metadata;
                }
                metadata = null;
                break;
            case "rte":
                if (route != null) {
                    document.routes.add(route);
                }
                route = null;
                break;
            case "rtept":
                if (routePoint != null && route != null) {
                    route.routePoints.add(routePoint);
                }
                routePoint = null;
                break;
            case "trk":
                if (track != null) {
                    document.tracks.add(track);
                }
                track = null;
                break;
            case "trkseg":
                if (trackSegment != null && track != null) {
                    track.segments.add(trackSegment);
                }
                trackSegment = null;
                break;
            case "trkpt":
                if (trackPoint != null && trackSegment != null) {
                    trackSegment.points.add(trackPoint);
                }
                trackPoint = null;
                break;
            case "wpt":
                if (waypoint != null) {
                    document.waypoints.add(waypoint);
                }
                waypoint = null;
                break;
            // Speed and course were collected from the gpxtpx children before this end tag; the
            // extension attaches to the open track point, if any.
            case "TrackPointExtension":
                if (trackPoint != null) {
                    trackPoint.garminPointExtension = garminPointExtension;
                }
                garminPointExtension = null;
                break;
            case "wptStyle":
                if (topogpsWaypointStyle != null && metadata != null) {
                    metadata.extensions.topoGPS.waypointStyles.add(topogpsWaypointStyle);
                }
                topogpsWaypointStyle = null;
                break;
            // Accepted with any prefix and only inside an open wpt; the topogps path check below
            // sets the same field.
            case "wptStyleID":
                if (waypoint != null) {
                    waypoint.extensions.topoGPS.styleID = element.value;
                }
                break;
            case "icon":
                if (topogpsWaypointStyle != null) {
                    topogpsWaypointStyle.icon = topogpsIcon;
                }
                topogpsIcon = null;
                break;
        }
        // Text values go to the open object named by the parent element; for example, an ele
        // inside a trkpt sets that point's elevation. A non-numeric ele or geoidheight throws
        // NumberFormatException out of this callback.
        if (element.parent.equals("trkpt")) {
            if (trackPoint != null) {
                switch (element.name) {
                    case "ele":
                        trackPoint.elevation = Double.parseDouble(element.value);
                        break;
                    case "time":
                        trackPoint.time = parseDate(element.value);
                        break;
                    case "geoidheight":
                        trackPoint.geoidHeight = Double.parseDouble(element.value);
                        break;
                }
            }
        } else if (element.parent.equals("rtept")) {
            if (routePoint != null) {
                switch (element.name) {
                    case "ele":
                        routePoint.elevation = Double.parseDouble(element.value);
                        break;
                    case "time":
                        routePoint.time = parseDate(element.value);
                        break;
                    case "geoidheight":
                        routePoint.geoidHeight = Double.parseDouble(element.value);
                        break;
                }
            }
        } else if (element.parent.equals("wpt")) {
            if (waypoint != null) {
                switch (element.name) {
                    case "ele":
                        waypoint.elevation = Double.parseDouble(element.value);
                        break;
                    case "time":
                        waypoint.time = parseDate(element.value);
                        break;
                    case "name":
                        waypoint.name = element.value;
                        break;
                    case "desc":
                        waypoint.description = element.value;
                        break;
                    case "link":
                        // The link's children have already closed, so url carries its text name by
                        // the time it is assigned here.
                        waypoint.url = url;
                        break;
                }
            }
        } else if (element.parent.equals("trk")) {
            if (track != null) {
                switch (element.name) {
                    case "name":
                        track.name = element.value;
                        break;
                    case "cmt":
                        track.comment = element.value;
                        break;
                    case "desc":
                        track.description = element.value;
                        break;
                    case "src":
                        track.source = element.value;
                        break;
                    case "link":
                        track.url = url;
                        break;
                    case "type":
                        track.type = element.value;
                        break;
                }
            }
        } else if (element.parent.equals("rte")) {
            if (route != null) {
                switch (element.name) {
                    case "name":
                        route.name = element.value;
                        break;
                    case "cmt":
                        route.comment = element.value;
                        break;
                    case "desc":
                        route.description = element.value;
                        break;
                    case "src":
                        route.source = element.value;
                        break;
                    case "link":
                        route.url = url;
                        break;
                    case "type":
                        route.type = element.value;
                        break;
                }
            }
        } else if (element.parent.equals("metadata")) {
            if (metadata != null) {
                switch (element.name) {
                    case "name":
                        metadata.name = element.value;
                        break;
                    case "desc":
                        metadata.desc = element.value;
                        break;
                    case "keywords":
                        metadata.keywords = element.value;
                        break;
                    case "time":
                        metadata.time = parseDate(element.value);
                        break;
                    case "link":
                        metadata.url = url;
                        break;
                    case "author":
                        metadata.author = author;
                        break;
                    case "copyright":
                        metadata.copyright = copyright;
                        break;
                }
            }
        } else if (element.parent.equals("author")) {
            if (author != null) {
                switch (element.name) {
                    case "name":
                        author.name = element.value;
                        break;
                    case "link":
                        author.url = url;
                        break;
                }
            }
        } else if (element.parent.equals("copyright")) {
            if (copyright != null) {
                switch (element.name) {
                    case "year":
                        // A non-integer year is ignored, which leaves the year unset.
                        try {
                            copyright.year = Integer.parseInt(element.value);
                        } catch (Exception ignored) { }
                        break;
                    case "license":
                        copyright.license = element.value;
                        break;
                }
            }
        } else if (element.parent.equals("link")) {
            if (url != null) {
                switch (element.name) {
                    case "text":
                        // Only the link text is kept, as the URL name.
                        url.name = element.value;
                        break;
                    // 'type', also allowed by gpx-schema, is dropped.
                }
            }
        } else if (element.parent.equals("wptStyle") && element.prefix.equals("topogps")) {
            // Children of wptStyle and icon, and of TrackPointExtension below, are read only with
            // the matching namespace prefix, so same-named GPX children such as name or desc do
            // not end up here.
            if (topogpsWaypointStyle != null) {
                switch (element.name) {
                    case "desc":
                        topogpsWaypointStyle.description = element.value;
                        break;
                    case "name":
                        topogpsWaypointStyle.name = element.value;
                        break;
                }
            }
        } else if (element.parent.equals("icon") && element.prefix.equals("topogps")) {
            if (topogpsIcon != null) {
                switch (element.name) {
                    case "type":
                        topogpsIcon.type = element.value;
                        break;
                    case "size":
                        topogpsIcon.size = element.value;
                        break;
                    case "strokeColor":
                        topogpsIcon.strokeColor = element.value;
                        break;
                    case "fillColor":
                        topogpsIcon.fillColor = element.value;
                        break;
                    case "inscription":
                        topogpsIcon.inscription = element.value;
                        break;
                }
            }
        } else if (element.parent.equals("TrackPointExtension") && element.prefix.equals("gpxtpx")) {
            if (garminPointExtension != null) {
                switch (element.name) {
                    case "speed":
                        garminPointExtension.speed = Double.parseDouble(element.value);
                        break;
                    case "course":
                        garminPointExtension.course = Double.parseDouble(element.value);
                        break;
                }
            }
        }
        // Deeper topogps extension elements are matched against their element path with isTreeTop
        // rather than by parent name alone; several waypoint media filenames each add one
        // TopoGPSMedia.
        if ("topogps".equals(element.prefix)) {
            if (isTreeTop(new String[]{"wpt", "extensions", "media", "filename"})) {
                if (waypoint != null) {
                    waypoint.extensions.topoGPS.media.add(new TopoGPSMedia(element.value));
                }
            } else if (isTreeTop(new String[]{"wpt", "extensions", "styleID"})) {
                if (waypoint != null) {
                    waypoint.extensions.topoGPS.styleID = element.value;
                }
            } else if (isTreeTop(new String[]{"metadata", "extensions", "version"})) {
                if (metadata != null) {
                    metadata.extensions.topoGPS.topoGPSVersion = element.value;
                }
            } else if (isTreeTop(new String[]{"metadata", "extensions", "uid"})) {
                if (metadata != null) {
                    // A non-integer uid or uidversion throws NumberFormatException out of this
                    // callback.
                    metadata.extensions.topoGPS.uid = Integer.parseInt(element.value);
                }
            } else if (isTreeTop(new String[]{"metadata", "extensions", "uidsources"})) {
                if (metadata != null) {
                    metadata.extensions.topoGPS.uidSources = element.value;
                }
            }
            // Checked with a separate if rather than as part of the else-if chain above.
            if (isTreeTop(new String[]{"metadata", "extensions", "uidversion"})) {
                if (metadata != null) {
                    metadata.extensions.topoGPS.uidVersion = Integer.parseInt(element.value);
                }
            }
        }
    }

    @Override
    public void didFinishParsing() {
        // Conversion into domain objects happens only after the whole file has been read, because
        // routes and waypoints need the complete document.
        process(document);
    }

    private void process(GPXDocument document) {
        // One source-ID map is passed to both conversions, so mappings made while building routes
        // are also available when building waypoints.
        FMap<String, String> sourceIDMap = new FMap<>();
        // baseImageFilePath comes from BaseXMLParser and is passed on so the conversions can
        // resolve media file names.
        FList<Route> routes = document.makeRoutes(sourceIDMap, baseImageFilePath);
        // Routes take priority: standalone waypoints are reported only when the document yields no
        // routes.
        if (routes.size() > 0) {
            for (Route route : routes) {
                didReadRoute(route);
            }
        } else {
            FList<Waypoint> waypoints = document.makeWaypoints(sourceIDMap, baseImageFilePath);
            if (waypoints.size() > 0) {
                // The waypoint set is named after the GPX metadata name, or the suggested title
                // when that name is null or empty.
                String description = value(document.metadata.name, getSuggestedTitle());
                didReadWaypoints(waypoints, description);
            }
        }
    }

    /**
     * Reads the lat and lon attributes as decimal degrees and returns them as a DBPoint, throwing
     * if either is absent or WGSPoint rejects the pair.
     */
    private DBPoint getWGS(FMap<String, String> attributes) throws Exception {
        String lat = attributes.get("lat");
        String lon = attributes.get("lon");
        if (lat == null || lon == null) {
            throw new Exception("Missing lat or lon");
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lon);
        DBPoint point = new DBPoint(latitude, longitude);
        // Numbers that parse but do not form a valid WGS point, as judged by WGSPoint.isValid, are
        // rejected here.
        if (!WGSPoint.isValid(point)) {
            throw new Exception("Invalid point: " + point);
        }
        return point;
    }

    /**
     * Returns null when neither layout matches, so an unreadable time leaves the time field null
     * instead of failing the parse.
     */
    private Date parseDate(String dateString) {
        Date date = null;
        try {
            // A value ending in whole seconds and Z matches the first format; one with a dot and
            // three digits before the Z fails it and falls through to the millisecond format.
            date = secondsDateFormat.parse(dateString);
        } catch (Exception ignored) { }
        try {
            if (date == null) {
                date = miliSecondsDateFormat.parse(dateString);
            }
        } catch (Exception ignored) { }
        return date;
    }

    /**
     * Returns d when s is null or empty, and s otherwise.
     */
    private String value(String s, String d) {
        if (s == null || s.isEmpty()) {
            return d;
        } else {
            return s;
        }
    }
}
