/*
 * Enumerates four ways to express an angle and converts each to and from degrees. Each constant
 * also carries a raw integer, a unit suffix, a localized label and the number of its units in a
 * full turn. createWithRawValue maps a raw integer back to a constant, and getAngle and getDegrees
 * are inverses for each constant.
 */
package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

public enum AngleFormat {
    DEGREES(0),
    NATO_MIL(1),
    MILIRADIANS(2),
    SWEDISH_STRECK(3);

    /**
     * Explicit integer per constant that createWithRawValue matches against, independent of
     * declaration order.
     */
    private int rawValue;

    private AngleFormat(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    /**
     * Linear search over the constants; a raw value matching none, for example 7, returns
     * defaultAngleFormat unchanged.
     */
    public static AngleFormat createWithRawValue(int rawValue, AngleFormat defaultAngleFormat) {
        for (AngleFormat value : values())
            if (value.getRawValue() == rawValue)
                return value;
        return defaultAngleFormat;
    }

    public String getUnit() {
        switch (this) {
            case DEGREES:
                return String.format("%c", (char) 176);
            case NATO_MIL:
                return "mil";
            case MILIRADIANS:
                return "mrad";
            case SWEDISH_STRECK:
                return "str";
        }
        return "";
    }

    /**
     * Returns false only for DEGREES; every other format reports true.
     */
    public boolean separateUnitFromDescription() {
        switch (this) {
            case DEGREES:
                return false;
        }
        return true;
    }

    public int getLabelResourceID() {
        switch (this) {
            case DEGREES:
                return R.string.angleFormat_Degrees;
            case NATO_MIL:
                return R.string.angleFormat_NATO_mil;
            case MILIRADIANS:
                return R.string.angleFormat_MiliRadians;
            case SWEDISH_STRECK:
                return R.string.angleFormat_SwedishStreck;
        }
        return 0;
    }

    public String getLabel(Resources resources) {
        return resources.getString(getLabelResourceID());
    }

    public String getLabelWithTurnDescription(Resources resources) {
        return getLabel(resources) + " (" + getTurnDescription() + ")";
    }

    /**
     * Units in one full turn, matching the divisors in getDegrees: 6400 mil and 6300 streck each
     * equal 360 degrees, and 6283 is 2π × 1000 milliradians cut to an integer.
     */
    public String getTurnDescription() {
        switch (this) {
            case DEGREES:
                return "360";
            case NATO_MIL:
                return "6400";
            case MILIRADIANS:
                return "6283";
            case SWEDISH_STRECK:
                return "6300";
        }
        return "0";
    }

    /**
     * Converts a value in this format to degrees; for example, NATO_MIL 1600 gives 1600 / 6400 ×
     * 360 = 90, and MILIRADIANS 1000 gives about 57.3.
     */
    public double getDegrees(double angle) {
        switch (this) {
            case DEGREES:
                return angle;
            case NATO_MIL:
                return angle / 6400.0 * 360;
            case MILIRADIANS:
                return angle * 180.0 / Math.PI / 1000.0;
            case SWEDISH_STRECK:
                return angle / 6300.0 * 360;
        }
        return 0;
    }

    /**
     * Inverse of getDegrees: 90 degrees gives 1600 in NATO_MIL and 1575 in SWEDISH_STRECK.
     */
    public double getAngle(double degree) {
        switch (this) {
            case DEGREES:
                return degree;
            case NATO_MIL:
                return degree * 6400.0 / 360;
            case MILIRADIANS:
                return degree * Math.PI / 180.0 * 1000.0;
            case SWEDISH_STRECK:
                return degree * 6300.0 / 360;
        }
        return 0;
    }

}
