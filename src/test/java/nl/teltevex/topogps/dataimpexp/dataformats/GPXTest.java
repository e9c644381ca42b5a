/*
 * Tests reading and writing GPX through GPXParser and GPXExporter. Parsing feeds a
 * RecordingListener whose events, routes and waypointLists the tests inspect. Exporting appends
 * the output text to a StringBuilder, and that text is parsed again, so each round trip checks the
 * writer and the reader together. One test reads a bundled resource file. The last test feeds
 * malformed or non-GPX text and expects every input to throw.
 */
package nl.teltevex.topogps.dataimpexp.dataformats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.GPXExportParameters;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.GPXExporter;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.GPXParser;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Runs under Robolectric, so Android framework classes are available in a plain JVM test.
 */
@RunWith(RobolectricTestRunner.class)
public class GPXTest {

    /**
     * Each call builds a new parser and listener, so results from one parse never mix with
     * another's. Parse failures propagate to the caller as exceptions.
     */
    private static RecordingListener parse(InputStream in, String name) throws Exception {
        GPXParser parser = new GPXParser();
        RecordingListener listener = new RecordingListener();
        parser.setListener(listener);
        parser.parse(in, name);
        return listener;
    }

    /**
     * The text is encoded as UTF-8, which the Café title in the round trip depends on. The file
     * name passed along is always export.gpx.
     */
    private static RecordingListener parse(String text) throws Exception {
        return parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "export.gpx");
    }

    /**
     * Each piece of output is appended to out in the order the exporter writes it. The Garmin
     * track point extension is switched on, and join sets how several tracks are written.
     */
    private static GPXExporter<RuntimeException> exporter(StringBuilder out, GPXExportParameters.TracksJoinMethod join) {
        GPXExportParameters parameters = new GPXExportParameters();
        parameters.addGarminTrackPointExtension = true;
        parameters.tracksJoinMethod = join;
        GPXExporter<RuntimeException> exporter = new GPXExporter<>(parameters);
        exporter.setListener(out::append);
        return exporter;
    }

    /**
     * Builds a track point with every measured value set, so a round trip can check each one
     * separately.
     */
    private static RouteItem item(double lat, double lon, double elevation, double altitude, long time, double speed) {
        RouteItem item = new RouteItem(new DBPoint(lat, lon));
        item.setElevation(elevation);
        item.setAltitude(altitude);
        item.setTimeStamp(new Date(time));
        item.setSpeed(speed);
        return item;
    }

    @Test
    public void readsMetadataWaypointsTracksRoutesAndExtensions() throws Exception {
        // The stream comes from a test resource, so the expected values below are the ones written
        // in that file.
        RecordingListener l = parse(getClass().getResourceAsStream("/dataformats/track.gpx"), "track.gpx");
        // Events are recorded one per route, in file order: the track route first, then the one
        // built from the rte.
        assertEquals("[route Day one, route Hills & dales]", l.events.toString());

        Route route = l.routes.get(0);
        assertEquals("Two day walk", route.getDescription());
        assertEquals("https://example.org/walk", route.getUrl());
        assertEquals("Walk page", route.getUrlName());
        assertEquals("hills, walk", route.getKeyWords());
        // Times are milliseconds since the epoch.
        assertEquals(1622534400000L, route.getCreationDate().getTime());
        assertEquals("Ann", route.getAuthor());
        assertEquals("ann@example.org", route.getAuthorEmail());
        assertEquals("https://example.org/ann", route.getAuthorUrl());
        assertEquals("Ann", route.getCopyrightHolder());
        assertEquals("CC-BY", route.getCopyrightLicense());
        assertEquals(2021, route.getCopyrightYear());
        assertEquals(RouteType.WALKING, route.getType());
        assertEquals("5.1", route.getTopoGPSVersion());
        // The cast unboxes the id, so assertEquals compares two ints rather than an int and an
        // object.
        assertEquals(42, (int) route.getUID());
        assertEquals("abc", route.getUIDSources());
        assertEquals(3, route.getVersion());

        FList<RouteTrack> tracks = route.getTracks().getTracks();
        assertEquals(2, tracks.size());
        RouteItem first = tracks.get(0).getTrackPoints().get(0);
        // x is the latitude and y the longitude, matching the DBPoint order Waypoint uses.
        assertEquals(new DBPoint(52.0, 5.0), first.getPositionWGS());
        // Not written by the app: ele is the elevation.
        assertEquals(1.5, first.getElevation(), 0);
        // An altitude the file does not give reads back as NaN, not zero.
        assertTrue(Double.isNaN(first.getAltitude()));
        assertEquals(1.25, first.getSpeed(), 0);
        assertEquals(1622541600000L, first.getTimeStamp().getTime());
        // The second point keeps its milliseconds: 1622541700500 minus 1622541600000 is 100500,
        // which is 100.5 seconds.
        assertEquals(1622541700500L, tracks.get(0).getTrackPoints().get(1).getTimeStamp().getTime());
        assertEquals(9, tracks.get(1).getTrackPoints().get(1).getElevation(), 0);

        Waypoint hut = route.getWaypoints().get(0);
        assertEquals(1, route.getWaypoints().size());
        assertEquals("Hut", hut.getTitle());
        assertEquals("Shelter", hut.getDescription());
        assertEquals(new DBPoint(52.1, 5.1), hut.getPositionWGS());
        assertEquals(1622538000000L, hut.getCreationDate().getTime());

        // The rte takes the metadata name, and its points make one track.
        Route rte = l.routes.get(1);
        // The rte's points form exactly one track.
        assertEquals(1, rte.getTracks().getTracks().size());
        assertEquals(4, rte.getTracks().getTracks().get(0).getTrackPoints().get(1).getElevation(), 0);
        // The rte route carries one waypoint as well.
        assertEquals(1, rte.getWaypoints().size());
    }

    @Test
    public void exportedRouteReadsBackToTheSameValues() throws Exception {
        Route route = new Route();
        // Values containing <, & and ? check that export escapes them for XML and that the parser
        // restores them.
        route.setTitle("Loop <1>");
        route.setDescription("Evening & night");
        route.setUrl("https://example.org/loop?a=1&b=2");
        route.setUrlName("Loop page");
        route.setKeyWords("k1, k2");
        route.setCreationDate(new Date(1600000000000L));
        route.setAuthor("Cy");
        route.setAuthorEmail("cy@example.org");
        route.setAuthorUrl("https://example.org/cy");
        route.setCopyrightHolder("Cy");
        route.setCopyrightLicense("CC0");
        route.setType(RouteType.CYCLING);
        route.setTopoGPSversion("5.0");
        route.setUID(7);
        route.setUIDSources("src");
        route.setVersion(2);
        RouteTracks tracks = new RouteTracks();
        // Two tracks with three points in all; the second point passes whole numbers, which widen
        // to doubles.
        tracks.addTrack(new RouteTrack(new FList<>(Arrays.asList(
                item(52.1, 5.1, 10.25, 12.5, 1600000001000L, 2.5),
                item(52.2, 5.2, 11, 13, 1600000002000L, 3)))));
        tracks.addTrack(new RouteTrack(new FList<>(Collections.singletonList(
                item(52.3, 5.3, 20, 21, 1600000009000L, 4)))));
        route.setTracks(tracks);
        Waypoint waypoint = new Waypoint(new DBPoint(52.15, 5.15));
        waypoint.setTitle("Café");
        route.addWaypoint(waypoint);

        StringBuilder out = new StringBuilder();
        // SEGMENTS keeps the two tracks apart, which the two tracks read back below confirm. The
        // FMap argument is empty.
        exporter(out, GPXExportParameters.TracksJoinMethod.SEGMENTS).exportRoute(route, new FMap<>());
        // Parsing the exported text is what makes this a round trip test.
        Route read = parse(out.toString()).routes.get(0);

        assertEquals("Loop <1>", read.getTitle());
        assertEquals("Evening & night", read.getDescription());
        assertEquals("https://example.org/loop?a=1&b=2", read.getUrl());
        assertEquals("Loop page", read.getUrlName());
        assertEquals("k1, k2", read.getKeyWords());
        assertEquals(1600000000000L, read.getCreationDate().getTime());
        assertEquals("Cy", read.getAuthor());
        assertEquals("cy@example.org", read.getAuthorEmail());
        assertEquals("https://example.org/cy", read.getAuthorUrl());
        assertEquals("Cy", read.getCopyrightHolder());
        assertEquals("CC0", read.getCopyrightLicense());
        // Unset, so taken from the creation date.
        assertEquals(2020, read.getCopyrightYear());
        assertEquals(RouteType.CYCLING, read.getType());
        assertEquals("5.0", read.getTopoGPSVersion());
        assertEquals(7, (int) read.getUID());
        assertEquals("src", read.getUIDSources());
        assertEquals(2, read.getVersion());
        assertEquals("Café", read.getWaypoints().get(0).getTitle());
        assertEquals(new DBPoint(52.15, 5.15), read.getWaypoints().get(0).getPositionWGS());

        FList<RouteTrack> readTracks = read.getTracks().getTracks();
        assertEquals(2, readTracks.size());
        RouteItem p = readTracks.get(0).getTrackPoints().get(0);
        assertEquals(new DBPoint(52.1, 5.1), p.getPositionWGS());
        // Elevation and altitude both come back with different values, so neither one overwrites
        // the other on the way through.
        assertEquals(10.25, p.getElevation(), 0);
        assertEquals(12.5, p.getAltitude(), 0);
        assertEquals(1600000001000L, p.getTimeStamp().getTime());
        assertEquals(2.5, p.getSpeed(), 0);
        // The second track's only point keeps its own altitude, 21.
        assertEquals(21, readTracks.get(1).getTrackPoints().get(0).getAltitude(), 0);

        // Joined, all points are in one track.
        StringBuilder joined = new StringBuilder();
        // JOIN writes the points of both tracks as one: 2 + 1 gives the 3 points checked below.
        exporter(joined, GPXExportParameters.TracksJoinMethod.JOIN).exportRoute(route, new FMap<>());
        readTracks = parse(joined.toString()).routes.get(0).getTracks().getTracks();
        assertEquals(1, readTracks.size());
        assertEquals(3, readTracks.get(0).getTrackPoints().size());
    }

    @Test
    public void exportedWaypointsAndRoutePointsReadBack() throws Exception {
        // A negative latitude checks that signs survive the export and the parse.
        Waypoint waypoint = new Waypoint(new DBPoint(-33.5, 151.25));
        waypoint.setTitle("Beach");
        waypoint.setDescription("Sand");
        StringBuilder out = new StringBuilder();
        // Exports one waypoint under the list name Picnic.
        exporter(out, GPXExportParameters.TracksJoinMethod.SEGMENTS).exportWaypoints(Collections.singletonList(waypoint), "Picnic", new FMap<>());
        RecordingListener l = parse(out.toString());
        // The event holds the list name and its waypoint count.
        assertEquals("[waypoints Picnic 1]", l.events.toString());
        Waypoint read = l.waypointLists.get(0).get(0);
        assertEquals("Beach", read.getTitle());
        assertEquals("Sand", read.getDescription());
        assertEquals(new DBPoint(-33.5, 151.25), read.getPositionWGS());

        // Clears the builder so the route point export is parsed on its own.
        out.setLength(0);
        // Bare positions, with no titles, times or heights.
        exporter(out, GPXExportParameters.TracksJoinMethod.SEGMENTS).exportRoutePoints(new FList<>(Arrays.asList(new DBPoint(1, 2), new DBPoint(3, 4))));
        // Route points read back as one route holding one track.
        FList<RouteItem> points = parse(out.toString()).routes.get(0).getTracks().getTracks().get(0).getTrackPoints();
        // Checking the second point also checks that point order is kept.
        assertEquals(new DBPoint(3, 4), points.get(1).getPositionWGS());
    }

    @Test
    public void invalidCoordinateOrOtherFileIsRefused() {
        // The inputs are a latitude above 90, a longitude that is not a number, a missing
        // longitude, and a document that is not GPX.
        String[] files = {
                "<gpx version=\"1.1\"><trk><trkseg><trkpt lat=\"91\" lon=\"5\"/></trkseg></trk></gpx>",
                "<gpx version=\"1.1\"><wpt lat=\"52\" lon=\"east\"/></gpx>",
                "<gpx version=\"1.1\"><wpt lat=\"52\"/></gpx>",
                "<kml><Document/></kml>"};
        for (String file : files) {
            // Any Exception counts as a refusal. fail throws an AssertionError, which is an Error
            // and not an Exception, so it escapes the catch and fails the test.
            try {
                RecordingListener l = parse(file);
                fail("read " + file + ": " + l.events);
            } catch (Exception expected) {
                // refused
            }
        }
    }
}
