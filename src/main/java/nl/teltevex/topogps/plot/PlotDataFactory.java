/*
 * Assembles a PlotData for a pair of horizontal and vertical data kinds. It picks a duration unit
 * once from the total time of the route tracks and hands curve building to a PlotCurveFactory
 * created with that unit. It then labels both axes with unit strings taken from the formatter or
 * fixed text. Because the same durationUnit sets both the divider of duration values and the "min"
 * or "h" label, the two always agree.
 */
package nl.teltevex.topogps.plot;

import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.route.track.RouteTracks;

public class PlotDataFactory {
    private final SystemOfMeasurementFormatter formatter;
    private final PlotDurationUnit durationUnit;
    private final PlotCurveFactory curveFactory;

    public PlotDataFactory( RouteTracks routeTracks, SystemOfMeasurementFormatter formatter ) {
        this.formatter    = formatter;
        // The unit must be known before the curve factory is built, because the factory fixes its
        // divider from it in its constructor.
        this.durationUnit = durationUnit(routeTracks);
        this.curveFactory = new PlotCurveFactory(routeTracks, formatter, durationUnit);
    }

    /**
     * A total of two hours or more gives HOURS and anything less gives MINUTES, and an unknown
     * (NaN) total falls back to MINUTES. Example: 7200 s gives HOURS, while 7199 s gives MINUTES.
     */
    private static PlotDurationUnit durationUnit(RouteTracks routeTracks) {
        double d = routeTracks.computeTimeInSeconds();
        if (Double.isNaN(d)) {
            return PlotDurationUnit.MINUTES;
        }
        return d >= 2 * 3600d?PlotDurationUnit.HOURS:PlotDurationUnit.MINUTES;
    }

    public PlotData create(PlotDataType type) {
        PlotData plotData = new PlotData(type);
        // Each PlotData made here holds exactly one curve.
        PlotCurve curve = curveFactory.createCurve(type.horizontalData, type.verticalData);
        plotData.getCurves().add(curve);
        plotData.setXAxisUnit(getXAxisUnit(type.horizontalData));
        plotData.setYAxisUnit(getYAxisUnit(type.verticalData));
        return plotData;
    }

    public PlotData create(PlotHorizontalData horizontalData, PlotVerticalData verticalData) {
        return create(new PlotDataType(horizontalData, verticalData));
    }

    /**
     * Methods for creating unit strings
     */

    private String getXAxisUnit(PlotHorizontalData horizontalData) {
        switch (horizontalData) {
            case DISTANCE:
                return formatter.getMainLengthUnit();
            case TIME:
                // TIME curves carry epoch seconds, so the axis is labelled as clock time rather
                // than with a unit.
                return "h:m";
            case DURATION:
                switch(durationUnit) {
                    case MINUTES:
                        return "min";
                    case HOURS:
                        return "h";
                    default:
                        throw new RuntimeException();
                }
            default:
                throw new RuntimeException();
        }
    }

    private String getYAxisUnit(PlotVerticalData verticalData) {
        switch (verticalData) {
            case ELEVATION:
                return formatter.getSubLengthUnit();
            case ALTITUDE:
                return formatter.getSubLengthUnit();
            case COMPUTED_SPEED:
            case MEASURED_SPEED:
                return formatter.getMainSpeedUnit();
            case DISTANCE:
                return formatter.getMainLengthUnit();
            default:
                throw new RuntimeException();
        }
    }
}
