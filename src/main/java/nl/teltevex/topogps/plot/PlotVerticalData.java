package nl.teltevex.topogps.plot;

/**
 * Types of vertical data the plot implementation can display.
 * Highly related to PlotHorizontalData to form 'data row'.
 *
 */
public enum PlotVerticalData {
    /**
     * Raw values are written to parcels; keep them unchanged and unique.
     */
    ELEVATION(0), ALTITUDE(1), MEASURED_SPEED(2), COMPUTED_SPEED(3), DISTANCE(4);

    private int rawValue;
    PlotVerticalData(int rawValue) { this.rawValue = rawValue; }
    public int getRawValue() {
        return rawValue;
    }
    public static PlotVerticalData createWithRawValue(int rawValue) {
        for( PlotVerticalData p : PlotVerticalData.values() ) {
            if( p.getRawValue() == rawValue ) {
                return p;
            }
        }
        // Unknown raw values give null; use the overload with a default to avoid null.
        return null;
    }
    public static PlotVerticalData createWithRawValue(int rawValue, PlotVerticalData defaultValue) {
        PlotVerticalData p = createWithRawValue(rawValue);
        return p != null ? p : defaultValue;
    }
}
