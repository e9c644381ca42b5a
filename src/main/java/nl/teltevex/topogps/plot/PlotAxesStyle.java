package nl.teltevex.topogps.plot;

import android.graphics.Color;

/**
 * How the axes of a plot are drawn. Sizes are in pixels.
 */
public class PlotAxesStyle {

    /**
     * The style of one axis, its border, its ticks and their labels.
     */
    public static class AxisStyle {
        /** Draw the border on the opposite side of the plot too. */
        public boolean          showOppositeBorder          = false;
        /** Draw each tick as a line across the whole plot. */
        public boolean          showGuidanceLine            = false;
        public int              textColor                   = Color.DKGRAY;
        public int              borderColor                 = Color.GRAY;
        public int              tickColor                   = Color.LTGRAY;
        public float            tickWidth                   = 1;
        /** Length of the tick mark outside the plot. */
        public float            tickLength                  = 0;
        public float            axisWidth                   = 1;
        public float            fontSize                    = 12;
        /** Space between the axis and its labels. */
        public float            labelAxisMargin             = 2;
        public float            minimalAverageTickDistance  = 20;
        public PlotValueType    tickType                    = PlotValueType.NUMBER;
        /** Unit shown with the labels, or null. */
        public String           unit                        = null;
    }

    /** A label closer than this to one drawn before it is left out. */
    public float            overDrawProtectorMargin = 0;
    public final AxisStyle  xAxisStyle              = new AxisStyle();
    public final AxisStyle  yAxisStyle              = new AxisStyle();
}
