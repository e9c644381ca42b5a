package nl.teltevex.topogps.route.track.speed;

import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;

/**
 * Computes the length, duration, average and maximal speed of route tracks.
 */
public class RouteSpeedSummaryComputer {

    public static RouteSpeedSummary computeSpeedSummary(RouteTracks routeTracks) {
        double timedLengthInKM = 0d;
        double timedSeconds = 0d;
        double maxSpeed = Double.NaN;

        for (RouteTrack track : routeTracks.getTracks()) {
            // Tracks without time add their length but not to the average, which would otherwise
            // count distance covered in no time.
            double t = track.computeTimeInSeconds();
            if (!Double.isNaN(t) && t > 0d) {
                timedLengthInKM += track.computeLengthInKM();
                timedSeconds += t;
            }
            for (RouteItem item : track.getTrackPoints()) {
                double speed = item.getSpeed();
                // A negative speed is not a valid measurement.
                if (speed >= 0d && (Double.isNaN(maxSpeed) || speed > maxSpeed)) {
                    maxSpeed = speed;
                }
            }
        }
        double averageSpeed = timedSeconds > 0d ? timedLengthInKM * 1000d / timedSeconds : Double.NaN;
        return new RouteSpeedSummary(routeTracks.computeLengthInKM(), routeTracks.computeTimeInSeconds(), averageSpeed, maxSpeed);
    }
}
