/*
 * Parses KML through start and end element callbacks. Mutable fields hold the element currently
 * being built, and the results go into a KMLDocument as an ordered list of features (placemarks,
 * network links, push and pop folder markers) plus styles. didStartParsing resets that state, the
 * element callbacks fill it, and didFinishParsing walks the features in order. While walking, it
 * passes routes, waypoints, folder boundaries and linked files to base class hooks. Folder starts
 * are deferred: a started Folder is only held as pending. It is added as a push marker when the
 * next Placemark, NetworkLink or Folder starts, or when it ends. By then its own name and
 * description children have already been read into it.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import java.text.SimpleDateFormat;
import java.util.Date;

import nl.teltevex.topogps.dataimpexp.dataformats.xml.BaseXMLParser;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.XMLElement;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint3D;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.tools.DateFormatterTools;
import nl.teltevex.topogps.tools.FPair;
import nl.teltevex.topogps.tools.StringTools;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

public class KMLParser extends BaseXMLParser {

    // Line-string routes are only accepted while the number of track routes
    // does not exceed this value.
    private int maximumNumberOfMultiLineStringsAcceptedAsRoute = 10;


    private int minimumNumberOfAnnotatedPointsAcceptedAsGeometryCollection = 25;



    /**
     * Replaced with a new instance by didStartParsing, so each parse starts from an empty feature
     * list.
     */
    private KMLDocument document = new KMLDocument();
    private KMLPlacemark placemark = null;
    /**
     * The most recent parsed coordinates element. The LineString, LinearRing and Point end
     * handlers use it, and it is null when any point in it was invalid.
     */
    private FList<WGSPoint3D> coordinates = null;
    /**
     * Non-null only inside a Track element, from its start to its end. The "when" handler uses
     * this to decide between a track time and a TimeStamp.
     */
    private FList<Date> trackTimeStamps = null;
    private FList<WGSPoint3D> trackCoordinates = null;
    private KMLStyle style = null;
    private KMLPolygon polygon = null;
    private KMLLineString linearRing = null;
    private RouteTrack routeTrack = null;
    /**
     * A started folder not yet added as a push marker; see pushFolderIfPossible.
     */
    private KMLFolder folder = null;
    private KMLNetworkLink networkLink = null;
    private Date timeStamp = null;
    private KMLAuthor author = null;
    private String link = null;
    /**
     * The last altitudeMode seen. It is cleared when a Placemark, Track or Point starts, so a mode
     * set on one element does not carry over to the next.
     */
    private KMLAltitudeMode altitudeMode = null;
    private KMLExtendedData extendedData = null;
    private KMLExtendedDataElement extendedDataElement = null;

    /**
     * SimpleDateFormat keeps internal state, so each parser owns its own formatters and one parser
     * must not be shared across threads.
     */
    private final SimpleDateFormat df_seconds = DateFormatterTools.iso8601_secondsAccuracy();
    private final SimpleDateFormat df_seconds_tz = DateFormatterTools.iso8601_secondsAccuracy_withTimeZone();
    private final SimpleDateFormat df_days = DateFormatterTools.iso8601_dateAccuracy();

    public KMLParser() {
        super("kml", true); // qualified element names, as matched below ("atom:author", "gx:Track")
    }

    /**
     * Track lists, altitudeMode and extended data are not cleared here. They are reset when their
     * own Placemark, Track or ExtendedData elements start.
     */
    @Override
    public void didStartParsing() {
        coordinates = null;
        style = null;
        placemark = null;
        polygon = null;
        linearRing = null;
        routeTrack = null;
        folder = null;
        networkLink = null;
        timeStamp = null;
        author = null;
        link = null;

        document = new KMLDocument();
    }

    @Override
    public void didStartElement(String elementName, FMap<String, String> attributes) throws Exception {
        // Start handlers mostly create or clear the current object, so values from a previous
        // sibling element cannot leak into the next one.
        switch (elementName) {
            case "Placemark":
                // Pushing the pending folder first keeps its marker ahead of its first child in
                // the feature list.
                pushFolderIfPossible();
                placemark = new KMLPlacemark();
                altitudeMode = null;
                // Clearing the track lists means a "when" inside a Placemark but outside any Track
                // is read as a TimeStamp.
                trackTimeStamps = null;
                trackCoordinates = null;
                break;
            case "coordinates":
                coordinates = null;
                break;
            case "LineStyle":
                // A substyle is only created inside a Style that has an id. Otherwise its color
                // and width are ignored by the style checks at the end of didEndElement.
                if (style != null) {
                    style.lineStyle = new KMLLineStyle();
                }
                break;
            case "PolyStyle":
                if (style != null) {
                    style.polyStyle = new KMLPolyStyle();
                }
                break;
            case "IconStyle":
                if (style != null) {
                    style.iconStyle = new KMLIconStyle();
                }
                break;
            case "Polygon":
                polygon = null;
                break;
            case "LinearRing":
                linearRing = null;
                break;
            case "Style":
                // A Style without an id is not tracked, and its substyles are not read.
                String styleId = attributes.get("id");
                style = null;
                if (styleId != null) {
                    style = new KMLStyle(styleId);
                }
                break;
            case "TimeStamp":
                timeStamp = null;
                break;
            case "gx:Track":
            case "Track":
                routeTrack = new RouteTrack();
                trackCoordinates = new FList<>();
                trackTimeStamps = new FList<>();
                altitudeMode = null;
                break;
            case "when":
                timeStamp = null;
                break;
            case "Point":
                altitudeMode = null;
                break;
            case "atom:author":
                author = new KMLAuthor("", null, null);
                break;
            case "atom:link":
                // The href is captured at the start tag because it is an attribute; the Placemark
                // branch of didEndElement assigns it when atom:link ends.
                link = attributes.get("href");
                break;
            case "NetworkLink":
                pushFolderIfPossible();
                networkLink = new KMLNetworkLink("", null);
                break;
            case "Folder":
                pushFolderIfPossible();
                folder = new KMLFolder("", null);
                break;
            case "ExtendedData":
                extendedData = new KMLExtendedData();
                break;
            case "Data":
                String dataName = attributes.get("name");
                // A Data element without a name leaves extendedDataElement null, so its value and
                // displayName children are skipped and nothing is stored.
                if(dataName != null) {
                    extendedDataElement = new KMLExtendedDataElement(dataName, "", null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void didEndElement(XMLElement xmlElement) throws Exception {
        String elementName = xmlElement.name;
        switch (elementName) {
            case "Placemark":
                if (placemark != null) {
                    document.features.add(KMLFeature.placemark(placemark));
                }
                break;
            case "coordinates":
                // Null when any point is invalid, so the following LineString, LinearRing or Point
                // end ignores the whole list.
                coordinates = parseCoordinateString(xmlElement.value);
                break;
            case "LineString":
                if (coordinates != null && placemark != null) {
                    placemark.lineStrings.addIfNotNull(getLineString(coordinates));
                }
                break;
            case "Polygon":
                if (polygon != null && placemark != null) {
                    placemark.polygons.add(polygon);
                }
                break;
            case "LinearRing":
                if (coordinates != null) {
                    // Only the ring is stored here. The polygon is built from it in the path
                    // checks near the end of this method.
                    linearRing = getLineString(coordinates);
                }
               break;
            case "Style":
                if (style != null) {
                    document.styles.add(style);
                }
                break;
            case "when":
                if (trackTimeStamps != null) {
                    // store in track timeStamps array
                    Date date = parseTimeStamp(xmlElement.value, false);
                    trackTimeStamps.addIfNotNull(date);
                } else {
                    // Outside a Track, a date-only value such as a plain day is also accepted.
                    timeStamp = parseTimeStamp(xmlElement.value, true);
                }
                break;
            case "altitudeMode":
                // no break
            case "gx:altitudeMode":
                altitudeMode = KMLAltitudeMode.createWithRawValue(xmlElement.value);
                break;
            case "Point":
                if (coordinates != null && placemark != null) {
                    // Only the first coordinate is used. With no altitudeMode seen, the point is
                    // clamped to the ground.
                    WGSPoint3D point = coordinates.getFirst();
                    KMLAltitudeMode altMode = altitudeMode;
                    if (altMode == null) {
                        altMode = KMLAltitudeMode.CLAMP_TO_GROUND;
                    }
                    if (point != null) {
                        placemark.points.add(new KMLPoint(point, altMode));
                    }
                }
                break;
            case "Track":
                // no break
            case "gx:Track":
                // A track with fewer than two parsed coordinates is dropped. Clearing the lists
                // afterwards sends any later "when" in the same Placemark to timeStamp.
                if (placemark != null && trackCoordinates != null && trackCoordinates.size() > 1) {
                    placemark.routeTracks.addTrack(getRouteTrack(trackCoordinates, trackTimeStamps));
                }
                trackTimeStamps = null;
                trackCoordinates = null;
                break;
            case "coord":
                // no break
            case "gx:coord":
                if (trackCoordinates != null) {
                    WGSPoint3D coord = parseCoord(xmlElement.value);
                    trackCoordinates.addIfNotNull(coord);
                }
                break;
            case "NetworkLink":
                if (networkLink != null) {
                    document.features.add(KMLFeature.networkLink(networkLink));
                    // Cleared so that later name or href elements cannot change a link that has
                    // already been added.
                    networkLink = null;
                }
                break;
            case "Folder":
                // A folder with no nested feature is pushed here, so that each pop has its push.
                pushFolderIfPossible();
                document.features.add(KMLFeature.popFolder());
                break;
            case "Data":
                if(extendedDataElement != null && extendedData != null) {
                    extendedData.elements.put(extendedDataElement.name, extendedDataElement);
                }
                extendedDataElement = null;
                break;
            default:
                break;
        }

        String parentName = xmlElement.parent;

        // Fields of the current Placemark are assigned from its direct children only; nested
        // children fall through to other branches.
        if (parentName.equals("Placemark")) {
            if (placemark == null) {
                return;
            }
            switch (xmlElement.name) {
                case "name":
                    placemark.name = xmlElement.value;
                    break;
                case "description":
                    placemark.setDescriptionWithImageTags(xmlElement.value);
                    break;
                case "styleUrl":
                    placemark.styleURL = xmlElement.value;
                    break;
                case "atom:link":
                    // Uses the href captured when atom:link started, not the element's text.
                    placemark.url = link;
                    break;
                case "atom:author":
                    placemark.author = author;
                    break;
                case "TimeStamp":
                    placemark.timeStamp = timeStamp;
                    break;
                case "phoneNumber":
                    placemark.phoneNumber = xmlElement.value;
                    break;
                case "ExtendedData":
                    if(extendedData != null){
                        placemark.extendedData = extendedData;
                    }
                    break;
                default:
                    break;
            }
            return;
        } else if (parentName.equals("Document")) {
            switch (xmlElement.name) {
                case "name":
                    document.name = xmlElement.value;
                    break;
                case "description":
                    document.description = xmlElement.value;
                    break;
                case "atom:author":
                    document.author = author;
                    break;
                case "TimeStamp":
                    document.timeStamp = timeStamp;
                    break;
                default:
                    break;
            }
            return;
        } else if (parentName.equals("Data") && extendedDataElement != null){
            switch (xmlElement.name) {
                case "value":
                    extendedDataElement.value = xmlElement.value;
                    break;
                case "displayName":
                    extendedDataElement.displayName = xmlElement.value;
                    break;
                default:
                    break;
            }
            return;
        } else if (parentName.equals("Folder") && folder != null) {
            switch (xmlElement.name) {
                case "name":
                    folder.name = xmlElement.value;
                    break;
                case "description":
                    folder.description = xmlElement.value;
                    break;
                default:
                    break;
            }
            return;
        }
        else if (parentName.equals("atom:author") && author != null) {
            switch (xmlElement.name) {
                case "atom:name":
                    author.name = xmlElement.value;
                    break;
                case "atom:email":
                    author.emailAddress = xmlElement.value;
                    break;
                case "atom:uri":
                    author.url = xmlElement.value;
                    break;
                default:
                    break;
            }
            return;
        } else if (parentName.equals("NetworkLink") && networkLink != null) {
            if (xmlElement.name.equals("name")) {
                networkLink.name = xmlElement.value;
            }
        }

        if (linearRing != null) {
            // The outer boundary starts a new polygon; inner rings are added only if a polygon
            // already exists.
            if (isTreeTop(new String[]{"Polygon", "outerBoundaryIs"})) {
                polygon = new KMLPolygon(linearRing);
            } else if (isTreeTop(new String[]{"Polygon", "innerBoundaryIs", "LinearRing"})) {
                if (polygon != null) {
                    polygon.interiorRings.add(linearRing);
                }
            }
        }

        if (style != null) {
            if (style.lineStyle != null) {
                if (isTreeTop(new String[]{"Style", "LineStyle", "color"})) {
                    style.lineStyle.color = KMLColor.createWithKMLColorString(xmlElement.value);
                } else if (isTreeTop(new String[]{"Style", "LineStyle", "width"})) {
                    // A width that is not a number makes parseDouble throw, and the exception
                    // leaves didEndElement.
                    style.lineStyle.width = Double.parseDouble(xmlElement.value);
                }
            }
            if (style.polyStyle != null && isTreeTop(new String[]{"Style", "PolyStyle", "color"})) {
                style.polyStyle.color = KMLColor.createWithKMLColorString(xmlElement.value);
            }
            if (style.iconStyle != null && isTreeTop(new String[]{"Style", "IconStyle", "color"})) {
                style.iconStyle.color = KMLColor.createWithKMLColorString(xmlElement.value);
            }
        }

        if (isTreeTop(new String[]{"NetworkLink", "Link", "href"})) {
            if (networkLink != null) {
                networkLink.href = xmlElement.value;
            }
        }
    }

    @Override
    public void didFinishParsing() {
        process(document);
    }

    /**
     * Without folders, every document waypoint is attached to each route. Those waypoints are
     * reported separately only when no placemark produced a route. With folders, each placemark's
     * waypoints are collected per folder segment instead. At every push or pop marker, the routes
     * and waypoints gathered so far are flushed through processData, so each batch is reported
     * inside the folder it belongs to.
     */
    private void process(KMLDocument document) {
        boolean containsFolders = document.containsFolders();
        FList<Waypoint> waypoints = new FList<>();
        String routeTitle = document.name;
        // The document name is preferred; the suggested import title is used only when the KML has
        // no name.
        if (routeTitle == null && suggestedImportProperties != null) {
            routeTitle = suggestedImportProperties.title;
        }
        // These are reference waypoints for attaching to routes; they are only built when there
        // are no folders and the source path is known.
        if (!containsFolders && sourceFilePath != null) {
            String sourceFilePathString = sourceFilePath.getAbsolutePath();
            for (KMLFeature feature : document.features) {
                KMLPlacemark placemark = feature.getPlacemark();
                if (placemark != null) {
                    waypoints.addAll(placemark.makeWaypoints(sourceFilePathString));
                }
            }
        }

        boolean extractWaypoints = !containsFolders;
        boolean waypointsWithin = false;
        FList<FPair<Route, KMLRouteTracksMode>> routes = new FList<>();
        FList<Waypoint> extractedWaypoints = new FList<>();
        for (KMLFeature feature : document.features) {
            switch (feature.getFeatureType()) {
                case PUSH_FOLDER:
                    KMLFolder folder = feature.getFolder();
                    if (folder != null) {
                        // Flushing before the push keeps content read before this folder at the
                        // outer level.
                        processData(routes, extractedWaypoints, routeTitle);
                        routes.clear();
                        extractedWaypoints.clear();
                        processPushFolder(folder.name, folder.description);
                    }
                    break;
                case POP_FOLDER:
                    processData(routes, extractedWaypoints, routeTitle);
                    routes.clear();
                    extractedWaypoints.clear();
                    processPopFolder();
                    break;
                case NETWORK_LINK:
                    KMLNetworkLink networkLink = feature.getNetworkLink();
                    if (networkLink != null) {
                        processOtherFileFromArchive(networkLink.href, true, networkLink.name);
                    }
                    break;
                case PLACEMARK:
                    KMLPlacemark placemark = feature.getPlacemark();
                    if (placemark != null) {
                        FPair<Route, KMLRouteTracksMode> route = placemark.makeRoute();
                        if (route != null) {
                            if (extractWaypoints) {
                                route.first.addWaypoints(waypoints);
                            }
                            routes.add(route);
                            // Set once any placemark yields a route, which stops the separate
                            // waypoint report after the loop.
                            waypointsWithin = true;
                        }

                        if (!extractWaypoints) {
                            // Reached only in the folder case, so extractedWaypoints stays empty
                            // when there are no folders.
                            extractedWaypoints.addAll(placemark.makeWaypointsWithKMLFilePath(sourceFilePath));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Process any objects left
        if (extractWaypoints && !waypointsWithin) {
            // only if there are only waypoints
            didReadWaypoints(waypoints, routeTitle);
        }
        // Final flush for content after the last folder marker, or for the whole document when it
        // has no folders.
        processData(routes, extractedWaypoints, routeTitle);
    }

    /**
     * Line-string routes are kept only when the batch has at most the maximum number of track
     * routes. For example, 11 track routes plus 3 line-string routes report only the 11. Routes
     * are reported in reverse order of collection, and waypoints after them only when there are
     * any.
     */
    private void processData(FList<FPair<Route, KMLRouteTracksMode>> routes,
                             FList<Waypoint> waypoints,
                             String routeTitle) {

        boolean acceptLineStrings = false;

        FList<FPair<Route, KMLRouteTracksMode>> tracks = routes.filter((FPair<Route, KMLRouteTracksMode> route) -> {
            return route.second == KMLRouteTracksMode.TRACKS;
        });
        if(tracks.size() <= maximumNumberOfMultiLineStringsAcceptedAsRoute){
            acceptLineStrings = true;
        }

        for (FPair<Route,KMLRouteTracksMode> r : routes.reversed()) {
            if(r.second == KMLRouteTracksMode.LINESTRINGS && !acceptLineStrings){
                continue;
            }
            didReadRoute(r.first);
        }
        if (waypoints.size() > 0) {
            didReadWaypoints(waypoints, routeTitle);
        }
    }

    /**
     * Times are attached only when there is one per coordinate. With 5 coordinates and 4 times,
     * the track is built from plain points, and their altitudes are kept whatever the mode.
     */
    private RouteTrack getRouteTrack(FList<WGSPoint3D> coordinates, FList<Date> timeStamps) {
        if (timeStamps == null || coordinates.size() != timeStamps.size()) {
            FList<RouteItem> routeItems = coordinates.map(WGSPoint3D::getRouteItem);
            return new RouteTrack(routeItems);
        }
        FList<RouteItem> routeItems = new FList<>(coordinates.size());
        for (int i = 0; i < coordinates.size(); i++) {
            RouteItem routeItem = coordinates.get(i).getRouteItem();
            // When times are attached, altitude is kept only for ABSOLUTE mode and is otherwise
            // set to NaN. This uses the last altitudeMode read inside this Track.
            if (altitudeMode != KMLAltitudeMode.ABSOLUTE) {

                routeItem.setAltitude(Double.NaN);

            }
            routeItem.setTimeStamp(timeStamps.get(i));
            routeItems.add(routeItem);
        }
        return new RouteTrack(routeItems);
    }

    /**
     * Does nothing without a pending folder. Clearing folder afterwards ensures each folder is
     * pushed only once.
     */
    private void pushFolderIfPossible() {
        if (folder == null) {
            return;
        }
        document.features.add(KMLFeature.pushFolder(folder));
        folder = null;
    }

    /**
     * Null input gives null, which callers drop through addIfNotNull or a null check.
     */
    private KMLLineString getLineString(FList<WGSPoint3D> coords) {
        if (coords == null) {
            return null;
        }
        KMLLineString lineString = new KMLLineString();
        lineString.points.ensureCapacity(coords.size());
        lineString.points.addAll(coords);
        return lineString;
    }

    /**
     * KML tuples are "lon,lat[,alt]" separated by whitespace, so the first two fields are swapped.
     * "5.1,52.0,3 5.2,52.1" gives (52.0, 5.1, 3) and (52.1, 5.2, NaN). Tokens with fewer than two
     * fields are skipped, so an empty string gives an empty list. A non-numeric field throws, and
     * one invalid point makes the whole result null.
     */
    public FList<WGSPoint3D> parseCoordinateString(String coordinatesString) throws Exception {
        FList<WGSPoint3D> coordinates = new FList<>();

        String cleanedUp = StringTools.trimStringWithCharactersInString(coordinatesString, "\n ");

        String[] tokens = cleanedUp.split("\\s+");

        for (String token : tokens) {
            String[] comps = token.split(",");
            if (comps.length >= 2) {
                double latitude = Double.parseDouble(comps[1].trim());
                double longitude = Double.parseDouble(comps[0].trim());
                double altitude = Double.NaN;
                if (comps.length >= 3) {
                    altitude = Double.parseDouble(comps[2].trim());
                }
                WGSPoint3D coord = new WGSPoint3D(latitude, longitude, altitude);
                if (coord.isValid()) {
                    coordinates.add(coord);
                } else {
                    return null;
                }
            }
        }
        return coordinates;
    }

    private WGSPoint3D parseCoord(String coord) throws Exception {
        String cleanedUp = StringTools.trimStringWithCharactersInString(coord, "\n ");
        // gx:coord is whitespace-separated "lon lat [alt]". An invalid point returns null, which
        // addIfNotNull then skips.
        String[] components = cleanedUp.split("\\s+");
        if (components.length < 2) {
            return null;
        }
        // As in parseCoordinateString, longitude comes first in the input. A non-numeric component
        // throws rather than returning null.
        double lat = Double.parseDouble(components[1]);
        double lon = Double.parseDouble(components[0]);
        double alt = components.length > 2 ? Double.parseDouble(components[2]) : Double.NaN;
        WGSPoint3D point = new WGSPoint3D(lat, lon, alt);
        if (point.isValid()) {
            return point;
        }
        return null;
    }


    /**
     * Tries the formats in order and returns the first successful parse, otherwise null. A null
     * string also ends in null, because the exception each parse throws for it is caught.
     * Date-only values are tried last and only when supportDatesOnly is true.
     */
    private Date parseTimeStamp(String string, boolean supportDatesOnly) {
        // (1) With seconds accuracy?
        try {
            return df_seconds.parse(string);
        }
        catch(Exception e){
            // ignore exception
        }
        // (2) With seconds accuracy and timeZone?
        try {
            return df_seconds_tz.parse(string);
        }
        catch(Exception e){
            // ignore exception
        }
        if(supportDatesOnly){
            // (3) With days accuracy?
            try {
                return df_days.parse(string);
            }
            catch(Exception e){
                // ignore exception
            }
        }
        return null;
    }
}
