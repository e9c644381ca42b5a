package nl.teltevex.topogps.plot;

/**
 * The amount of track points (measured in time) can vary from seconds to hours and days,
 * So we need units to express time in.
 * The PlotDataFactory will make sure the units match minutes and hours nicely to represent track
 * point data.
 */
public enum PlotDurationUnit {
    /**
     * PlotDataFactory picks HOURS when the total time is at least two hours.
     */
    MINUTES, HOURS
}
