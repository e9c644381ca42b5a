/*
 * Converts altitudes, speeds and lengths into imperial-style units and formats them. It is set up
 * with two numbers: the size of the main length unit in km, and the feet in one main unit. Speed
 * and length conversions go through these numbers, so a subclass that passes its own can reuse
 * every method here. Altitude and the sub length stay in feet whatever the main unit is.
 */
package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.tools.DoubleTools;

/**
 * Imperial units: mi main length, ft sub length, ft altitude and mph speed. The nautical formatter
 * shares the feet and replaces the main length and speed units.
 */
public class ImperialFormatter extends SystemOfMeasurementFormatter {

    /**
     * A foot is exactly 0.3048 m, so this is about 3.28084 feet per metre.
     */
    static final double FEET_IN_METER = 1 / 0.3048;
    /**
     * Km in one main length unit; speeds and lengths are divided or multiplied by it.
     */
    private final double mainUnitInKM;
    /**
     * Feet in one main unit, used to go between the main unit and the sub unit; the nautical
     * subclass passes 1852 * FEET_IN_METER, about 6076.
     */
    private final double feetInMainUnit;

    public ImperialFormatter() {
        // One statute mile is 1.609344 km and 5280 ft.
        this(FormatSystemOfMeasurement.IMPERIAL, 1.609344, 5280);
    }

    protected ImperialFormatter(FormatSystemOfMeasurement som, double mainUnitInKM, double feetInMainUnit) {
        super(som);
        this.mainUnitInKM = mainUnitInKM;
        this.feetInMainUnit = feetInMainUnit;
    }

    @Override
    public double altitudeInMainUnit(double altitudeInMeters) {
        // This does not use mainUnitInKM, so a subclass also gets feet here.
        return altitudeInMeters * FEET_IN_METER;
    }

    @Override
    public FormatResult formatAltitude(double altitudeInMainUnit) {
        FormatResult r = new FormatResult();
        r.unit = getMainAltitudeUnit();
        r.value = DoubleTools.roundToString(altitudeInMainUnit, 0, defaultLocale);
        return r;
    }

    @Override
    public String formatAltitudeWithAccuracy(double altitudeInMainUnit, double accuracyInMainUnit) {
        // Math.round returns a long, which %d needs; the "ft" here matches getMainAltitudeUnit.
        return String.format(defaultLocale, "%d \u00B1 %d ft", Math.round(altitudeInMainUnit), Math.round(accuracyInMainUnit));
    }

    @Override
    public double speedInMainUnit(double speedInMetersPerSecond) {
        // m/s times 3.6 gives km/h, and dividing by the km per main unit gives mph or knots; for
        // example, 10 m/s is 36 km/h, or about 22.4 mph.
        return speedInMetersPerSecond * 3.6 / mainUnitInKM;
    }

    @Override
    public FormatResult formatSpeed(double speedInMetersPerSecond) {
        FormatResult r = new FormatResult();
        r.unit = getMainSpeedUnit();
        double speedInMainUnit = speedInMainUnit(speedInMetersPerSecond);
        // Below 99.95 the speed keeps one decimal, and from 99.95 it shows as a whole number, so
        // 99.96 becomes "100" and not "100.0".
        r.value = DoubleTools.roundToString(speedInMainUnit, speedInMainUnit < 99.95 ? 1 : 0, defaultLocale);
        return r;
    }

    @Override
    public double lengthInKM(double lengthInMainUnit) {
        return lengthInMainUnit * mainUnitInKM;
    }

    @Override
    public double lengthInKMfromSubUnit(double lengthInSubUnit) {
        // Converts feet to the main unit, then to km; 5280 ft becomes 1 mile, which is 1.609344
        // km.
        return lengthInSubUnit / feetInMainUnit * mainUnitInKM;
    }

    /**
     * Below a tenth of the main unit the length is shown in whole feet.
     */
    @Override
    public FormatResult formatLength(double lengthInKm) {
        FormatResult r = new FormatResult();
        double lengthInMainUnit = lengthInMainUnit(lengthInKm);
        // For example, 0.05 km is about 0.031 mi, which is below 0.1, so it shows as about 164 ft.
        if (lengthInMainUnit < 0.1) {
            r.unit = getSubLengthUnit();
            r.value = DoubleTools.roundToString(lengthInSubUnit(lengthInKm), 0, defaultLocale);
        } else {
            r.unit = getMainLengthUnit();
            // From 99.5 in the main unit, the length is shown without decimals.
            r.value = DoubleTools.roundToString(lengthInMainUnit, lengthInMainUnit < 99.5 ? 1 : 0, defaultLocale);
        }
        return r;
    }

    @Override
    public String getMainAltitudeUnit() {
        return "ft";
    }

    @Override
    public String getMainLengthUnit() {
        return "mi";
    }

    @Override
    public String getSubLengthUnit() {
        return "ft";
    }

    @Override
    public String getMainSpeedUnit() {
        return "mph";
    }

    @Override
    public String getFullNameOfMainLengthUnit(Resources resources) {
        return resources.getString(R.string.general_mile);
    }

    @Override
    public String getFullNameOfSubLengthUnit(Resources resources) {
        return resources.getString(R.string.general_feet);
    }

    @Override
    public double lengthInSubUnit(double lengthInKm) {
        // Goes through the main unit, so the result depends on both constructor numbers.
        return lengthInMainUnit(lengthInKm) * feetInMainUnit;
    }

    @Override
    public double lengthInMainUnit(double lengthInKm) {
        return lengthInKm / mainUnitInKM;
    }
}
