/*
 * Holds one GPX route: optional text fields, a link and its ordered route points.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import nl.teltevex.topogps.tools.functional.FList;

public class GPXRoute {

    public String name = null;
    public String comment = null;
    public String description = null;
    public String source = null;
    public GPXURL url = null;
    public String type = null;
    public FList<GPXPoint> routePoints = new FList<>();

    /**
     * Only the points count: a route with a name but no points is empty.
     */
    public boolean isEmpty() {
        return routePoints.isEmpty();
    }
}
