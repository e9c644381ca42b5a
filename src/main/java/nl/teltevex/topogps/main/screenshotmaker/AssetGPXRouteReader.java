/*
 * Parses GPX files from the app's assets and collects the routes the parser reports through
 * didReadRoute; the other parser callbacks are ignored.
 */
package nl.teltevex.topogps.main.screenshotmaker;

import android.content.res.AssetManager;

import java.io.InputStream;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.GPXParser;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.BaseXMLParser;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Reads GPX files from the app's assets and keeps the routes read.
 */
public class AssetGPXRouteReader implements BaseXMLParser.Listener {

    private final AssetManager assetManager;
    /**
     * Routes from every import are kept in order and never cleared, so getFirstRoute returns the
     * first route of the earliest import.
     */
    private final FList<Route> routes = new FList<>();

    public AssetGPXRouteReader(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * Reads the file at filename in the assets; false when it could not be read.
     */
    public boolean importRouteWithFilename(String filename) {
        GPXParser parser = new GPXParser();
        parser.setListener(this);
        // Try-with-resources closes the stream whether or not parsing succeeds.
        try (InputStream inputStream = assetManager.open(filename)) {
            parser.parse(inputStream, filename);
            return true;
        } catch (Exception e) {
            TL.v(this, "Could not read " + filename + ": " + e);
            return false;
        }
    }

    /**
     * Null when no route was read.
     */
    public Route getFirstRoute() {
        return routes.getFirst();
    }

    @Override
    public void didReadRoute(Route route) {
        // Called by the parser for each route, in the order it reads them.
        routes.add(route);
    }

    /**
     * Waypoints, folders and other archive files are not needed here and are dropped.
     */
    @Override
    public void didReadWaypoints(FList<Waypoint> waypoints, String title) {
    }

    @Override
    public void processPushFolder(String name, String description) {
    }

    @Override
    public void processPopFolder() {
    }

    @Override
    public void processOtherFileFromArchive(String path, boolean inFolder, String title) {
    }
}
