/*
 * Holds one GPX track as an ordered list of segments, each a list of points. The export
 * constructor turns route tracks into segments of GPXPoints; getRouteTracks turns segments back
 * into route tracks of RouteItems for import.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.GPXExportParameters;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.functional.FList;

public class GPXTrack {

    public String name = null;
    public String comment = null;
    public String description = null;
    public String source = null;
    public GPXURL url = null;
    public String type = null;
    public FList<GPXTrackSegment> segments = new FList<>();

    public GPXTrack() {
    }

    /**
     * A track holding the points of routeTracks: a segment per route track, or all points in one
     * segment, as joinMethod says.
     */
    public GPXTrack(RouteTracks routeTracks, GPXExportParameters.TracksJoinMethod joinMethod) {
        // Null until the first route track; under JOIN that first segment is reused for every
        // later track. For route tracks holding 2, 0 and 3 points, SEGMENTS gives three segments
        // of 2, 0 and 3 points, while JOIN gives one segment of 5. With no route tracks, segments
        // stays empty.
        GPXTrackSegment segment = null;
        for (RouteTrack routeTrack : routeTracks.getTracks()) {
            if (segment == null || joinMethod == GPXExportParameters.TracksJoinMethod.SEGMENTS) {
                segment = new GPXTrackSegment();
                segments.add(segment);
            }
            for (RouteItem item : routeTrack.getTrackPoints()) {
                segment.points.add(new GPXPoint(item));
            }
        }
    }

    /**
     * True when no segment holds a point.
     */
    public boolean isEmpty() {
        for (GPXTrackSegment segment : segments) {
            if (!segment.points.isEmpty()) return false;
        }
        return true;
    }

    /**
     * A route track per segment that holds points.
     */
    public RouteTracks getRouteTracks(boolean geoidHeightCanBeElevation) {
        RouteTracks routeTracks = new RouteTracks();
        for (GPXTrackSegment segment : segments) {
            // Empty segments are skipped, so an empty segment written by a SEGMENTS export is not
            // read back as a track.
            if (!segment.points.isEmpty()) {
                routeTracks.addTrack(new RouteTrack(segment.points.map(point -> point.makeTrackPoint(geoidHeightCanBeElevation))));
            }
        }
        return routeTracks;
    }
}
