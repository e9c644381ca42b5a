package nl.teltevex.topogps.route.track.height;

/**
 * Height summary of route tracks. Each part is null when no point of the route has a height of
 * the source.
 */
public class RouteHeightSummary {

    /**
     * The total ascent or descent (a positive number) and its average grade over the parts of the
     * route that go up or down.
     */
    public static class HeightChange {
        public final double totalInMeters;
        /** NaN when no error estimate is known. */
        public final double estimatedErrorInMeters;
        public final double aveageGradeInPercentage;

        public HeightChange(double totalInMeters, double estimatedErrorInMeters, double aveageGradeInPercentage) {
            this.totalInMeters              = totalInMeters;
            this.estimatedErrorInMeters     = estimatedErrorInMeters;
            this.aveageGradeInPercentage    = aveageGradeInPercentage;
        }
    }

    private final RouteHeightSource source;
    public final HeightChange       ascent;
    public final HeightChange       descent;
    public final Double             maxHeightInMeters;
    public final Double             minHeightInMeters;
    public final Double             averageHeightInMeters;

    public RouteHeightSummary(RouteHeightSource source, HeightChange ascent, HeightChange descent,
                              Double maxHeightInMeters, Double minHeightInMeters, Double averageHeightInMeters) {
        this.source                 = source;
        this.ascent                 = ascent;
        this.descent                = descent;
        this.maxHeightInMeters      = maxHeightInMeters;
        this.minHeightInMeters      = minHeightInMeters;
        this.averageHeightInMeters  = averageHeightInMeters;
    }

    public RouteHeightSource getSource() {
        return source;
    }
}
