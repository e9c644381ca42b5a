package nl.teltevex.topogps.plot;

/**
 * Kind of value shown on a plot axis.
 */

public enum PlotValueType {NUMBER, TIME}
