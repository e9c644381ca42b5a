package nl.teltevex.topogps.plot;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.teltevex.topogps.tools.DoubleTools;

/**
 * PlotTickMaker.
 * <p>
 * The plotWindow information can be used to determine reasonable tick distances.
 * The PlotTicks keeps x, y and label information for each tick.
 *
 */
public class PlotTickMaker {
    /**
     * PlotTickMaker
     * <p>
     * For integer values, the step size is a power of 10, normally
     * X axis: max 100, min 1    -> tick every 10
     * X axis: max 5000, min 1   -> tick every 1000
     * If there are few ticks far apart, the step size is halved; if there are many ticks
     * closer than minTickDistance, the step size is doubled.
     * For time values the minimal tick distance is doubled, since time labels are wider.
     */
    public static PlotTicks createHorizontalTicks(PlotWindow plotWindow, float minTickDistance, PlotValueType plotValueType) {
        // For 0..4500 the step is 10^floor(log10 4500) = 1000. For TIME over 5400 s it is 10 min,
        // which is 600 s.
        double stepSize = calculateStepSize(plotWindow.getBounds().getX(),plotValueType);
        if(stepSize<=0) {
            // Returns null, not empty ticks, when the range is empty or inverted.
            return null;
        }
        if(plotValueType == PlotValueType.TIME) {
            // Time labels such as "12:30" are wider than numbers, so they need more space.
            minTickDistance*=2;
        }
        PlotTicks xPlotTicks=createHorizontalTicksWithStepSize(plotWindow,stepSize,plotValueType);
        double avgTickDistance = xPlotTicks.getAverageTickDistance();
        // At most one adjustment is made: the step is halved when two or fewer ticks leave room,
        // or doubled when ticks are too close. The result may still be off.
        if(xPlotTicks.getTicks().size() <=2 && avgTickDistance /2d > minTickDistance) {
            return createHorizontalTicksWithStepSize(plotWindow,stepSize/2,plotValueType);
        }
        if(xPlotTicks.getTicks().size()>2 && avgTickDistance <minTickDistance) {
            return createHorizontalTicksWithStepSize(plotWindow,stepSize*2,plotValueType);
        }
        return xPlotTicks;
    }

    public static PlotTicks createVerticalTicks(PlotWindow plotWindow, float minTickDistance) {
        double stepSize = calculateStepSize(plotWindow.getBounds().getY(),PlotValueType.NUMBER);
        if(stepSize<=0) {
            return null;
        }
        PlotTicks yPlotTicks=createVerticalTicksWithStepSize(plotWindow,stepSize);
        double averageTickDistance = yPlotTicks.getAverageTickDistance();
        // Same single halving or doubling as for the horizontal axis.
        if(yPlotTicks.getTicks().size()<=2 && averageTickDistance /2d > minTickDistance) {
            return createVerticalTicksWithStepSize(plotWindow,stepSize/2);
        }
        if(yPlotTicks.getTicks().size()>2 && averageTickDistance <minTickDistance) {
            return createVerticalTicksWithStepSize(plotWindow,stepSize*2);
        }
        return yPlotTicks;
    }

    private static double calculateStepSize(Bounds bounds, PlotValueType plotValueType) {
        final double window = bounds.max - bounds.min;
        if(window <=0) {
            return -1;
        }
        switch (plotValueType) {
            case NUMBER: {
                // pow-10 stepSize
                return Math.pow(10d, Math.floor(Math.log10(window)));
            }
            case TIME: {
                // step size is a power of 10 in minutes, expressed in seconds
                return Math.pow(10d, Math.floor(Math.log10(window / 60d))) * 60d;
            }
            default:
                throw new RuntimeException();
        }
    }

    public static PlotTicks createVerticalTicksWithStepSize(PlotWindow plotWindow, double stepSize) {
        PlotTicks stepsY = new PlotTicks(stepSize);
        if(stepSize<=0) {
            return stepsY;
        }
        // Ticks fall on multiples of stepSize within the bounds. For 37..4500 with step 1000 they
        // are 1000, 2000, 3000 and 4000.
        double firstY=Math.ceil(plotWindow.getBounds().getY().min /stepSize)*stepSize;
        double lastY=Math.floor(plotWindow.getBounds().getY().max /stepSize)*stepSize;
        for(double y=firstY;y<=lastY;y+=stepSize) {
            float plotY = plotWindow.xy(new PlotPoint(plotWindow.getBounds().getX().min, y)).y;
            String plotLabel=format(y,PlotValueType.NUMBER);
            PlotTick step =new PlotTick(plotY,plotLabel);
            stepsY.getTicks().add(step);
        }
        return stepsY;
    }

    public static PlotTicks createHorizontalTicksWithStepSize(PlotWindow plotWindow, double stepSize, PlotValueType plotValueType) {
        PlotTicks stepsX = new PlotTicks(stepSize);
        if(stepSize<=0) {
            return stepsX;
        }
        double firstX=Math.ceil(plotWindow.getBounds().getX().min /stepSize)*stepSize;
        double lastX=Math.floor(plotWindow.getBounds().getX().max /stepSize)*stepSize;
        for(double x=firstX;x<=lastX;x+=stepSize) {
            float plotX = plotWindow.xy(new PlotPoint(x, plotWindow.getBounds().getY().min)).x;
            String plotLabel = format(x,plotValueType);
            PlotTick step =new PlotTick(plotX,plotLabel);
            stepsX.getTicks().add(step);
        }
        return stepsX;
    }

    public static String format(double d, PlotValueType plotValueType) {
        switch (plotValueType) {
            case NUMBER:
                return DoubleTools.roundToString(d,roundPlaces(d), Locale.getDefault());
            case TIME: {
                // Converts seconds to milliseconds, as Date expects.
                long l = Math.round(d * 1000);
                Date date = new Date(l);
                return formatTime(date);
            }
            default:
                throw new RuntimeException();
        }
    }

    private static String formatTime(Date date) {
        DateFormat df;
        // 24-hour labels in the device's default locale and time zone.
        df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * @param d
     * @return The number of indices right of the decimal point that d needs, at most 3. 0 if d is
     * whole or abs(d) <= 0.001
     */
    private static int roundPlaces(double d) {
        if(Math.abs(d)>0.001) {
            // The places left after d is rounded to 3. For example, 0.05 gives 2 places, 1.5
            // gives 1 place; 250 gives 0 places.
            return Math.max(BigDecimal.valueOf(DoubleTools.round(d, 3)).stripTrailingZeros().scale(), 0);
        } else {
            return 0;
        }
    }
}
