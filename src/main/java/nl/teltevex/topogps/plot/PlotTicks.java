package nl.teltevex.topogps.plot;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * The ticks of one axis, made with one step size (in data units).
 */
public class PlotTicks {

    public final double stepSize;
    private final FList<PlotTick> ticks = new FList<>();

    public PlotTicks(double stepSize) {
        this.stepSize = stepSize;
    }

    public FList<PlotTick> getTicks() {
        return ticks;
    }

    /**
     * The mean distance in pixels between neighbouring ticks. With fewer than two ticks there is
     * no neighbour to crowd, so it is infinite.
     */
    public double getAverageTickDistance() {
        if (ticks.size() < 2) {
            return Double.POSITIVE_INFINITY;
        }
        return Math.abs(ticks.getLast().position - ticks.getFirst().position) / (ticks.size() - 1);
    }
}
