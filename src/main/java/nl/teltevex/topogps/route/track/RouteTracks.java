package nl.teltevex.topogps.route.track;

import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The tracks of a route, in order.
 */
public class RouteTracks {

    private final FList<RouteTrack> tracks = new FList<>();

    public FList<RouteTrack> getTracks() {
        return tracks;
    }

    public void addTrack(RouteTrack track) {
        tracks.add(track);
    }

    /**
     * Starts a new, empty track; addTrackPoint adds to it.
     */
    public void startTrack() {
        tracks.add(new RouteTrack());
    }

    /**
     * Adds the point to the last track, starting one if there is none.
     */
    public void addTrackPoint(RouteItem item) {
        if (tracks.isEmpty()) {
            startTrack();
        }
        tracks.getLast().getTrackPoints().add(item);
    }

    public double computeLengthInKM() {
        double length = 0d;
        for (RouteTrack track : tracks) {
            length += track.computeLengthInKM();
        }
        return length;
    }

    /**
     * The summed durations of the tracks that have time stamps; NaN when none has. Time between
     * tracks (breaks) is not counted.
     */
    public double computeTimeInSeconds() {
        double time = Double.NaN;
        for (RouteTrack track : tracks) {
            double t = track.computeTimeInSeconds();
            if (!Double.isNaN(t)) {
                time = Double.isNaN(time) ? t : time + t;
            }
        }
        return time;
    }
}
