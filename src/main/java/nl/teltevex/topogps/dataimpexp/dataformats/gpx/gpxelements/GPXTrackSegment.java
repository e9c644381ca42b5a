/*
 * The points of one trkseg, in file order.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import nl.teltevex.topogps.tools.functional.FList;

public class GPXTrackSegment {

    public FList<GPXPoint> points = new FList<>();
}
