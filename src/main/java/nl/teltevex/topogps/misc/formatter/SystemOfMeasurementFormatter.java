/*
 * Base class for the formatters of each system of measurement. Each subclass turns altitudes,
 * speeds and lengths into its own units and formats them as FormatResult values or as plain
 * strings. The format methods take different inputs. Altitude must first be converted with
 * altitudeInMainUnit. Speed is given in m/s. Length is given in km.
 */
package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Formats altitudes, speeds and lengths in one system of measurement. Lengths come in km unless
 * a method says otherwise.
 */
public abstract class SystemOfMeasurementFormatter {

    /**
     * Read once, when the formatter is built; if the default locale changes later, this instance
     * keeps formatting with the old one.
     */
    protected final Locale defaultLocale = Locale.getDefault();
    private final FormatSystemOfMeasurement systemOfMeasurement;

    public SystemOfMeasurementFormatter(FormatSystemOfMeasurement systemOfMeasurement) {
        this.systemOfMeasurement = systemOfMeasurement;
    }

    public FormatSystemOfMeasurement getSystemOfMeasurement() {
        return systemOfMeasurement;
    }

    /**
     * Gives the value that formatAltitude and formatAltitudeWithAccuracy expect.
     */
    public abstract double altitudeInMainUnit(double altitudeInMeters);

    /**
     * Takes a value already in the main altitude unit, not in metres.
     */
    public abstract FormatResult formatAltitude(double altitudeInMainUnit);

    public abstract String formatAltitudeWithAccuracy(double altitudeInMainUnit, double accuracyInMainUnit);

    public abstract double speedInMainUnit(double speedInMetersPerSecond);

    /**
     * Takes m/s, not a value from speedInMainUnit.
     */
    public abstract FormatResult formatSpeed(double speedInMetersPerSecond);

    /** A length in the main length unit, in km. */
    public abstract double lengthInKM(double lengthInMainUnit);

    /**
     * The reverse of lengthInSubUnit.
     */
    public abstract double lengthInKMfromSubUnit(double lengthInSubUnit);

    /**
     * The result may use the sub unit when the length is small.
     */
    public abstract FormatResult formatLength(double lengthInKm);

    public abstract String getMainAltitudeUnit();

    public abstract String getMainLengthUnit();

    public abstract String getSubLengthUnit();

    public abstract String getMainSpeedUnit();

    public abstract String getFullNameOfMainLengthUnit(Resources resources);

    public abstract String getFullNameOfSubLengthUnit(Resources resources);

    public abstract double lengthInSubUnit(double lengthInKm);

    public abstract double lengthInMainUnit(double lengthInKm);
}
