package nl.teltevex.topogps.misc.formatter;

import java.util.Locale;

import nl.teltevex.topogps.tools.DoubleTools;

public class AngleFormatter {

    /**
     * An angle in degrees in the given format, as a whole number of its unit.
     */
    public static FormatResult format(double degrees, AngleFormat angleFormat) {
        FormatResult r = new FormatResult();
        r.value = DoubleTools.roundToString(angleFormat.getAngle(degrees), 0, Locale.getDefault());
        r.unit = angleFormat.getUnit();
        r.separateUnit = angleFormat.separateUnitFromDescription();
        return r;
    }
}
