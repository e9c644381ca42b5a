package nl.teltevex.topogps.mapviewmanager.geometry.coordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

import nl.teltevex.topogps.App;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.WGSRect;
import nl.teltevex.topogps.mapviewmanager.map.BaseMap;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;

public class CoordinateTest {

    private static Coordinate coordinate(MapID mapID) {
        return new Coordinate(MapSelector.getMapWithID(mapID).getProjectionParameters());
    }

    @Test
    public void mapPixelXYOfReferencePoints() {
        // Amersfoort lies in the middle of the RD tile pyramid: 2^21 pixels of 0.21 m from its corner.
        Coordinate nl = coordinate(App.getDefaultMapID());
        DBPoint amersfoort = nl.xyFromWGS(new DBPoint(52.15517440, 5.38720621));
        assertEquals(2097152, amersfoort.x, 0.01);
        assertEquals(2097152, amersfoort.y, 0.01);
        assertEquals(0.21, nl.getPixelInMeter(), 1e-9);
        // RD 155210, 462790 lies 1000 pixels right and 1000 pixels down.
        DBPoint rd = nl.rdFromXY(new DBPoint(2098152, 2098152));
        assertEquals(155210, rd.x, 1e-6);
        assertEquals(462790, rd.y, 1e-6);

        // On OSM the WGS origin is the middle of the world, and the north west corner is 0, 0.
        Coordinate osm = coordinate(MapID.OSM);
        DBPoint middle = osm.xyFromWGS(new DBPoint(0, 0));
        assertEquals(256 << 17, middle.x, 1e-6);
        assertEquals(256 << 17, middle.y, 1e-6);
        DBPoint northWest = osm.wgsFromXY(new DBPoint(0, 0));
        assertEquals(85.0511287798066, northWest.x, 1e-9);
        assertEquals(-180, northWest.y, 1e-9);
        BaseMap osmMap = MapSelector.getMapWithID(MapID.OSM);
        assertEquals(256 << 18, osmMap.getLayerParameters().getFrameWidth());
    }

    @Test
    public void xyRoundTripsOnEveryMap() {
        DBPoint wgs = new DBPoint(52.09, 5.12);
        for (MapID mapID : MapID.values()) {
            Coordinate c = coordinate(mapID);
            DBPoint back = c.wgsFromXY(c.xyFromWGS(wgs));
            assertEquals(mapID.name(), wgs.x, back.x, 1e-8);
            assertEquals(mapID.name(), wgs.y, back.y, 1e-8);
        }
    }

    @Test
    public void wgsMapWithLatitudeFirstPutsLongitudeOnX() {
        // As MapViewAddOns sets it up before a map is known: one pixel per degree from 0, 0.
        Coordinate c = new Coordinate(new MapLayerProjectionParameters(ProjectionID.WGS84, 0, 0, 1.0d));
        DBPoint xy = c.xyFromWGS(new DBPoint(52, 5));
        assertEquals(5, xy.x, 1e-12);
        assertEquals(-52, xy.y, 1e-12);
        assertEquals(111319.49, c.getPixelInMeter(), 0.01);
    }

    @Test
    public void wgsRectAndXYRect() {
        Coordinate nl = coordinate(MapID.NL_TOPO);
        // Latitudes 52..53 on left and right, longitudes 5..6 on top and bottom.
        DBRect wgsRect = new DBRect(52, 5, 53, 6);
        DBRect xyRect = nl.wgsRect2xyRect(wgsRect);
        // It is the box around the xy of the four corners; north is up.
        double[][] corners = {{52, 5}, {53, 5}, {53, 6}, {52, 6}};
        double top = Double.MAX_VALUE;
        for (double[] corner : corners) {
            DBPoint xy = nl.xyFromWGS(new DBPoint(corner[0], corner[1]));
            assertTrue(new DBRect(xyRect.left - 1e-6, xyRect.top - 1e-6, xyRect.right + 1e-6, xyRect.bottom + 1e-6).containsPoint(xy));
            top = Math.min(top, xy.y);
        }
        assertEquals(top, xyRect.top, 1e-6);
        assertTrue(nl.xyFromWGS(new DBPoint(53, 5)).y < nl.xyFromWGS(new DBPoint(52, 5)).y);
        // The way back holds the WGS rect, widened only by the bend of the RD grid.
        WGSRect back = nl.xyRect2wgsRect(xyRect);
        assertTrue(back.left <= 52 && back.left > 51.99);
        assertTrue(back.right >= 53 && back.right < 53.01);
        assertTrue(back.top <= 5 && back.top > 4.97);
        assertTrue(back.bottom >= 6 && back.bottom < 6.03);
        assertTrue(nl.wgsBoundsWithXYRect(xyRect).topLeft.x > nl.wgsBoundsWithXYRect(xyRect).bottomLeft.x);

        ArrayList<DBPoint> none = new ArrayList<>();
        assertNull(nl.boundingBox(none));
    }

    @Test
    public void trueNorthFollowsTheMeridiansOfTheProjection() {
        // Web Mercator keeps north up; in RD, east of Amersfoort the meridians lean to the left.
        assertEquals(0, coordinate(MapID.OSM).trueNorthAngleInDegreesWithWGS(new DBPoint(53.2, 6.56)), 1e-6);
        Coordinate nl = coordinate(MapID.NL_TOPO);
        assertEquals(0, nl.trueNorthAngleInDegreesWithWGS(new DBPoint(52.15517440, 5.38720621)), 0.01);
        double groningen = nl.trueNorthAngleInDegreesWithWGS(new DBPoint(53.2, 6.56));
        assertEquals(-0.94, groningen, 0.05);
        assertTrue(MapSelector.getMapWithID(MapID.NL_TOPO).getAutoRotateToNorth());
        assertFalse(MapSelector.getMapWithID(MapID.OSM).getAutoRotateToNorth());
    }
}
