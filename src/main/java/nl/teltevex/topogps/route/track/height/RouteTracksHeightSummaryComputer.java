package nl.teltevex.topogps.route.track.height;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.functional.Mapper;

/**
 * Computes the ascent, descent and the min, max and average height of route tracks from the
 * altitudes or the elevations of their points. Points without a height are skipped; heights are
 * compared only within a track, not across the gap between tracks.
 */
public class RouteTracksHeightSummaryComputer {

    private final RouteTracks routeTracks;

    public RouteTracksHeightSummaryComputer(RouteTracks routeTracks) {
        this.routeTracks = routeTracks;
    }

    public RouteHeightSummary computeAltitudeSummary() {
        return computeSummary(RouteHeightSource.ALTITUDE, RouteItem::getAltitude);
    }

    public RouteHeightSummary computeElevationSummary() {
        return computeSummary(RouteHeightSource.ELEVATION, RouteItem::getElevation);
    }

    private RouteHeightSummary computeSummary(RouteHeightSource source, Mapper<RouteItem, Double> heightMapper) {
        int count = 0;
        double sum = 0d;
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        double ascent = 0d, ascentDistanceInMeters = 0d;
        double descent = 0d, descentDistanceInMeters = 0d;

        for (RouteTrack track : routeTracks.getTracks()) {
            RouteItem previous = null;
            double previousHeight = Double.NaN;
            for (RouteItem item : track.getTrackPoints()) {
                double h = heightMapper.map(item);
                if (Double.isNaN(h)) {
                    continue;
                }
                count++;
                sum += h;
                min = Math.min(min, h);
                max = Math.max(max, h);
                if (previous != null) {
                    // The grade is the height change over the horizontal distance it is made on.
                    double distanceInMeters = Distance.wgs(previous.getPositionWGS(), item.getPositionWGS()) * 1000d;
                    if (h > previousHeight) {
                        ascent += h - previousHeight;
                        ascentDistanceInMeters += distanceInMeters;
                    } else if (h < previousHeight) {
                        descent += previousHeight - h;
                        descentDistanceInMeters += distanceInMeters;
                    }
                }
                previous = item;
                previousHeight = h;
            }
        }

        if (count == 0) {
            return new RouteHeightSummary(source, null, null, null, null, null);
        }
        // No error estimate is known for summed height differences, so it is NaN.
        return new RouteHeightSummary(source,
                new RouteHeightSummary.HeightChange(ascent, Double.NaN, grade(ascent, ascentDistanceInMeters)),
                new RouteHeightSummary.HeightChange(descent, Double.NaN, grade(descent, descentDistanceInMeters)),
                max, min, sum / count);
    }

    /**
     * 0 when there is no distance, for example a track that only goes up on one spot.
     */
    private static double grade(double heightInMeters, double distanceInMeters) {
        return distanceInMeters > 0 ? 100d * heightInMeters / distanceInMeters : 0d;
    }
}
