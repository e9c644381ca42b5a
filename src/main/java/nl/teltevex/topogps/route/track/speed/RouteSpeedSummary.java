package nl.teltevex.topogps.route.track.speed;

/**
 * Speed summary of route tracks. Speeds are in m/s; NaN where unknown.
 */
public class RouteSpeedSummary {

    public final double lengthInKM;
    /** Summed duration of the tracks with time stamps; NaN when none has. */
    public final double timeInSeconds;
    /** Length over duration of the tracks with a duration above 0. */
    public final double averageSpeedInMetersPerSecond;
    /** The highest speed measured at a point. */
    public final double maxSpeedInMetersPerSecond;

    public RouteSpeedSummary(double lengthInKM, double timeInSeconds,
                             double averageSpeedInMetersPerSecond, double maxSpeedInMetersPerSecond) {
        this.lengthInKM                     = lengthInKM;
        this.timeInSeconds                  = timeInSeconds;
        this.averageSpeedInMetersPerSecond  = averageSpeedInMetersPerSecond;
        this.maxSpeedInMetersPerSecond      = maxSpeedInMetersPerSecond;
    }
}
