/*
 * Helpers for doubles: half-up rounding through BigDecimal, fixed-decimal text and a closed range
 * test.
 */
package nl.teltevex.topogps.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class DoubleTools {

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double round(double value, int decimals) {
        // BigDecimal has no form for NaN or the infinities, and valueOf would throw on them, so
        // these values are returned unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        // valueOf works from the double's shortest decimal text, so 2.675 at two decimals gives
        // 2.68. HALF_UP rounds away from zero, so -2.5 at zero decimals gives -3.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String roundToString(double value, int decimals) {
        // Locale.US always gives a dot as the decimal separator.
        return roundToString(value, decimals, Locale.US);
    }

    public static String roundToString(double value, int decimals, Locale locale) {
        // Formatting alone would round the binary value, turning 2.675 into 2.67; rounding first
        // keeps the half-up result, 2.68.
        return String.format(locale, "%." + decimals + "f", round(value, decimals));
    }

    /**
     * Both ends are included, and a NaN value gives false.
     */
    public static boolean inClosedRange(double value, double min, double max) {
        return value >= min && value <= max;
    }
}
