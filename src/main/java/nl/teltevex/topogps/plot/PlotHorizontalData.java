package nl.teltevex.topogps.plot;

/**
 * Types of horizontal data the plot implementation can display.
 * Highly related to PlotVerticalData to form 'data row'.
 *
 */
public enum PlotHorizontalData {
    /**
     * Raw values are written to parcels; keep them unchanged and unique.
     */
    DISTANCE(0), DURATION(1), TIME(2);
    private int rawValue;
    PlotHorizontalData(int rawValue) { this.rawValue = rawValue; }
    public int getRawValue() {
        return rawValue;
    }
    public static PlotHorizontalData createWithRawValue(int rawValue) {
        for( PlotHorizontalData p : PlotHorizontalData.values() ) {
            if( p.getRawValue() == rawValue ) {
                return p;
            }
        }
        // Unknown raw values give null; use the overload with a default to avoid null.
        return null;
    }
    public static PlotHorizontalData createWithRawValue(int rawValue, PlotHorizontalData defaultValue) {
        PlotHorizontalData p = createWithRawValue(rawValue);
        return p != null ? p : defaultValue;
    }
}
