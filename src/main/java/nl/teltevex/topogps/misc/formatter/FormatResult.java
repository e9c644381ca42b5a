package nl.teltevex.topogps.misc.formatter;

/**
 * A formatted value and its unit.
 */
public class FormatResult {

    public String value = "";
    public String unit = "";
    /** False puts the unit right after the value, as for degrees. */
    public boolean separateUnit = true;

    public String getDescription() {
        if (unit == null || unit.isEmpty()) return value;
        return value + (separateUnit ? " " : "") + unit;
    }
}
