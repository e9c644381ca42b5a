/*
 * Names the three unit systems, giving each a raw integer, a localized name and a fixed short list
 * of its units. createWithRawValue maps a raw integer back to a constant and falls back to a
 * caller-given default.
 */
package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

public enum FormatSystemOfMeasurement {

    METRIC (0),
    IMPERIAL (1),
    NAUTICAL (2);

    private int rawValue;

    private FormatSystemOfMeasurement(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * An unknown raw value returns defaultSOM instead of failing.
     */
    public static FormatSystemOfMeasurement createWithRawValue(int rawValue, FormatSystemOfMeasurement defaultSOM) {
        for (FormatSystemOfMeasurement som : values())
            if (som.getRawValue() == rawValue)
                return som;
        return defaultSOM;
    }

    public String getName(Resources resources) {
        return resources.getString(getNameResourceID());
    }

    public String getNameWithUnitDescription(Resources resources) {
        return resources.getString(getNameResourceID())  + " (" + getUnitDescription() + ")";
    }

    public int getNameResourceID() {
        switch (this) {
            case METRIC:
                return R.string.som_metric;
            case IMPERIAL:
                return R.string.som_imperial;
            case NAUTICAL:
                return R.string.som_nautical;
        }
        // Reached only if a constant has no case above.
        return -1;
    }

    /**
     * Plain literals, not localized, which getNameWithUnitDescription appends in parentheses.
     */
    public String getUnitDescription() {
        switch (this) {
            case METRIC: return "m, km, km/h";
            case IMPERIAL: return "ft, mi, mph";
            case NAUTICAL: return "ft, NM, kt";
        }
        return "";
    }



}
