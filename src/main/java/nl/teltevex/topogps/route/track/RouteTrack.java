package nl.teltevex.topogps.route.track;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * One continuous part of a route: its points in order.
 */
public class RouteTrack {

    private final FList<RouteItem> trackPoints;

    public RouteTrack() {
        this(new FList<>());
    }

    public RouteTrack(FList<RouteItem> trackPoints) {
        this.trackPoints = trackPoints;
    }

    public FList<RouteItem> getTrackPoints() {
        return trackPoints;
    }

    /**
     * Points nearer than this to the last counted point are not counted as a move. A track with
     * time stamps was recorded by a GPS receiver, whose position jitters by some metres even when
     * standing still, so it gets 0.01 km. A track without them (planned, drawn) is exact and
     * gets 0.
     */
    public double getRecommendedMinimalDistanceThresholdInKM() {
        for (RouteItem item : trackPoints) {
            if (item.getTimeStamp() != null) {
                return 0.01d;
            }
        }
        return 0d;
    }

    /**
     * The length in km, counted as the plot curves count it: a point adds its distance from the
     * last counted point once that distance reaches the recommended threshold.
     */
    public double computeLengthInKM() {
        RouteItem anchor = trackPoints.getFirst();
        if (anchor == null) {
            return 0d;
        }
        double thresholdInKM = getRecommendedMinimalDistanceThresholdInKM();
        double length = 0d;
        for (RouteItem item : trackPoints) {
            double d = Distance.wgs(anchor.getPositionWGS(), item.getPositionWGS());
            if (d >= thresholdInKM) {
                length += d;
                anchor = item;
            }
        }
        return length;
    }

    /**
     * Seconds from the first to the last point with a time stamp; NaN when no point has one.
     */
    public double computeTimeInSeconds() {
        RouteItem first = null;
        RouteItem last = null;
        for (RouteItem item : trackPoints) {
            if (item.getTimeStamp() != null) {
                if (first == null) first = item;
                last = item;
            }
        }
        if (first == null) {
            return Double.NaN;
        }
        return (last.getTimeStamp().getTime() - first.getTimeStamp().getTime()) / 1000d;
    }
}
