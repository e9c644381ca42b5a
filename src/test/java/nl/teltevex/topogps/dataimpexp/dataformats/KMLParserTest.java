/*
 * Tests KMLParser against a class-path KML file and small temporary KML files, each written and
 * then parsed. A RecordingListener is set before each parse() and collects every callback. Each
 * test first checks the order of folder, route, waypoint and file events as one string. It then
 * checks the reported routes and waypoints: titles, positions, altitudes, timestamps and how
 * tracks are split.
 */
package nl.teltevex.topogps.dataimpexp.dataformats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nl.teltevex.topogps.dataimpexp.dataformats.kml.KMLParser;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Runs under Robolectric, which supplies the Android framework classes on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class KMLParserTest {

    @Test
    public void readsFoldersPlacemarksTracksAndLinks() throws Exception {
        KMLParser parser = new KMLParser();
        RecordingListener l = new RecordingListener();
        parser.setListener(l);
        // The resource URL goes through toURI() into a File, so the resource must exist as a plain
        // file on disk and not inside a jar.
        parser.parse(new File(getClass().getResource("/dataformats/places.kml").toURI()));

        // A folder's routes are reported in reverse order, then its waypoints.
        assertEquals("[push Summer July, route Field, route Path, waypoints Trips 1, pop, "
                + "file more.kml true More, route Ride]", l.events.toString());

        // The only didReadWaypoints call stored a copy at index 0, and its only waypoint is the
        // summit.
        Waypoint summit = l.waypointLists.get(0).get(0);
        assertEquals("Summit", summit.getTitle());
        assertEquals("Top", summit.getDescription());
        assertEquals(new DBPoint(46.5, 7.5), summit.getPositionWGS());
        // The date is compared as epoch milliseconds, so the result does not depend on the test
        // machine's time zone.
        assertEquals(1593648000000L, summit.getCreationDate().getTime());

        // The polygon's outer and inner rings.
        Route field = l.routes.get(0);
        assertEquals(2, field.getTracks().getTracks().size());
        assertEquals(4, field.getTracks().getTracks().get(1).getTrackPoints().size());

        // Path is the second route, reported after Field.
        Route path = l.routes.get(1);
        assertEquals("Bob", path.getAuthor());
        assertEquals("bob@example.org", path.getAuthorEmail());
        assertEquals("https://example.org/path", path.getUrl());
        FList<RouteItem> points = path.getTracks().getTracks().get(0).getTrackPoints();
        assertEquals(new DBPoint(46.1, 7.1), points.get(1).getPositionWGS());
        // A delta of 0 means the altitude must match exactly.
        assertEquals(600, points.get(1).getAltitude(), 0);

        // Ride is the third route and the only one reported after the folder's pop.
        FList<RouteItem> ride = l.routes.get(2).getTracks().getTracks().get(0).getTrackPoints();
        assertEquals(new DBPoint(47.001, 8.001), ride.get(1).getPositionWGS());
        assertEquals(410, ride.get(1).getAltitude(), 0);
        // Times are compared as epoch milliseconds, so a time written with a zone offset must be
        // converted to an instant by the parser.
        assertEquals(1593770400000L, ride.get(0).getTimeStamp().getTime());
        // 10:00:10+02:00
        assertEquals(1593763210000L, ride.get(1).getTimeStamp().getTime());
    }

    @Test
    public void withoutFoldersWaypointsGoWithEveryRoute() throws Exception {
        // Each run writes a fresh temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("plain", ".kml");
        file.deleteOnExit();
        // The gx prefix is declared so that gx:Track and gx:coord resolve. KML gives longitude
        // first, so "5,95" in Bad has latitude 95, which is out of range. Track T has one when
        // element but two coordinates.
        Files.write(file.toPath(), ("<kml xmlns:gx=\"http://www.google.com/kml/ext/2.2\"><Document>"
                + "<Placemark><name>P</name><Point><coordinates>5,52</coordinates></Point></Placemark>"
                + "<Placemark><name>Bad</name><LineString><coordinates>5,52 5,95</coordinates></LineString></Placemark>"
                + "<Placemark><name>T</name><gx:Track><when>2020-07-03T10:00:00Z</when>"
                + "<gx:coord>5 52 1</gx:coord><gx:coord>5.1 52.1 2</gx:coord></gx:Track></Placemark>"
                + "</Document></kml>").getBytes(StandardCharsets.UTF_8));
        KMLParser parser = new KMLParser();
        RecordingListener l = new RecordingListener();
        parser.setListener(l);
        parser.parse(file);

        // The line string with an invalid coordinate is dropped.
        assertEquals("[route T]", l.events.toString());
        // T is the only route, and P was attached to it instead of being reported as a separate
        // waypoints event.
        Route t = l.routes.get(0);
        assertEquals("P", t.getWaypoints().get(0).getTitle());
        // A time count that does not match the coordinates gives points without times.
        RouteItem item = t.getTracks().getTracks().get(0).getTrackPoints().get(0);
        assertEquals(null, item.getTimeStamp());
        // The third number of the first gx:coord, "5 52 1", becomes the altitude 1.
        assertEquals(1, item.getAltitude(), 0);

        // Only waypoints: reported with the file's name as title.
        l = new RecordingListener();
        // The same parser is reused, so a new listener is set to keep the two runs' events apart.
        parser.setListener(l);
        // The file is named Spots.kml in the temp directory, so the expected title "Spots" is the
        // file name without its extension.
        File spots = new File(file.getParentFile(), "Spots.kml");
        spots.deleteOnExit();
        Files.write(spots.toPath(), "<kml><Placemark><Point><coordinates>5,52</coordinates></Point></Placemark></kml>"
                .getBytes(StandardCharsets.UTF_8));
        parser.parse(spots);
        assertEquals("[waypoints Spots 1]", l.events.toString());
        // No route is reported, so the waypoints cannot be attached to one and come as their own
        // event.
        assertTrue(l.routes.isEmpty());
    }

    @Test
    public void anEmptyFolderIsClosedBeforeTheNextOne() throws Exception {
        File file = File.createTempFile("folders", ".kml");
        file.deleteOnExit();
        // Document Trip holds an empty folder Empty and then a folder F with one point placemark.
        // Neither folder has a description.
        Files.write(file.toPath(), ("<kml><Document><name>Trip</name><Folder><name>Empty</name></Folder>"
                + "<Folder><name>F</name><Placemark><name>P</name><Point><coordinates>5,52</coordinates></Point></Placemark></Folder>"
                + "</Document></kml>").getBytes(StandardCharsets.UTF_8));
        KMLParser parser = new KMLParser();
        RecordingListener l = new RecordingListener();
        parser.setListener(l);
        parser.parse(file);

        // Missing descriptions appear as "null". The waypoint list takes the Document's name Trip,
        // not the folder's name F, and is reported before F's pop.
        assertEquals("[push Empty null, pop, push F null, waypoints Trip 1, pop]", l.events.toString());
    }
}
