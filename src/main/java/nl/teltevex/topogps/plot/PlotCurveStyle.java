package nl.teltevex.topogps.plot;

import android.graphics.Color;

/**
 * How a curve is drawn: its line, and the area below it filled with the background colour.
 */
public class PlotCurveStyle {

    public boolean  stroke          = true;
    public boolean  drawBackground  = false;
    public float    lineWidth       = 1;
    public int      strokeColor     = Color.DKGRAY;
    public int      backgroundColor = Color.LTGRAY;
}
