package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

/**
 * Nautical units: NM main length, ft sub length, ft altitude and kt speed.
 */
public class NauticalFormatter extends ImperialFormatter {

    public NauticalFormatter() {
        super(FormatSystemOfMeasurement.NAUTICAL, 1.852, 1852 * FEET_IN_METER);
    }

    @Override
    public String getMainLengthUnit() {
        return "NM";
    }

    @Override
    public String getMainSpeedUnit() {
        return "kt";
    }

    @Override
    public String getFullNameOfMainLengthUnit(Resources resources) {
        return resources.getString(R.string.general_nautical_mile);
    }
}
