/*
 * Formats altitudes, speeds and lengths for the metric system. Altitude stays in meters; speed
 * arrives in meters per second and is shown in km/h; lengths arrive in kilometers and are shown in
 * meters or kilometers depending on size. Each format method returns a FormatResult holding a
 * value string and a unit string, with the number of decimals chosen from the magnitude.
 */
package nl.teltevex.topogps.misc.formatter;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.tools.DoubleTools;

public class MetricFormatter extends SystemOfMeasurementFormatter {

    public MetricFormatter () {
        super(FormatSystemOfMeasurement.METRIC);
    }

    @Override
    public double altitudeInMainUnit(double altitudeInMeters) {
        return altitudeInMeters;
    }

    @Override
    public FormatResult formatAltitude(double altitudeInMainUnit) {
        FormatResult r = new FormatResult();
        r.unit = getMainAltitudeUnit();
        r.value = DoubleTools.roundToString(altitudeInMainUnit, 0);
        return r;
    }

    @Override
    public String formatAltitudeWithAccuracy(double altitudeInMainUnit, double accuracyInMainUnit) {
        // Math.round returns longs, so %d applies; an altitude of 12.6 with accuracy 3.4 prints as
        // "13 ± 3 m".
        return String.format(defaultLocale,"%d \u00B1 %d m", Math.round(altitudeInMainUnit), Math.round(accuracyInMainUnit));
    }

    @Override
    public double speedInMainUnit(double speedInMetersPerSecond) {
        // 1 m/s is 3600 m per 1000 s, hence the factor 3.6.
        return speedInMetersPerSecond * 3.6;
    }

    @Override
    public FormatResult formatSpeed(double speedInMetersPerSecond) {
        FormatResult r = new FormatResult();
        r.unit = getMainSpeedUnit();
        double speedInMainUnit = speedInMetersPerSecond * 3.6;
        // The 99.95 cut-off sends values that would round to 100.0 at one decimal down the integer
        // path: 10 m/s gives 36.0 km/h and "36.0", while 27.78 m/s gives 100.008 and "100".
        if (speedInMainUnit < 99.95) r.value = DoubleTools.roundToString(speedInMainUnit, 1, defaultLocale);
        else r.value = DoubleTools.roundToString(speedInMainUnit, 0, defaultLocale);
        return r;
    }

    @Override
    public double lengthInKM(double lengthInMainUnit) {
        return lengthInMainUnit;
    }

    @Override
    public double lengthInKMfromSubUnit(double lengthInSubUnit) {
        // The sub unit is meters, so 2500 gives 2.5 km.
        return lengthInSubUnit / 1000;
    }

    @Override
    public FormatResult formatLength(double lengthInKmUnit) {
        FormatResult r = new FormatResult();

        // Below 0.995 km, which would round to 1.0 km, the length is shown in meters; 0.25 km
        // gives "250", and under 9.5 m one decimal is kept, so 0.0042 km gives "4.2".
        if (lengthInKmUnit < 0.995) {
            // Meters
            r.unit = getSubLengthUnit();
            double lengthInMeter = lengthInKmUnit * 1000;
            r.value = DoubleTools.roundToString(lengthInMeter, (lengthInMeter < 9.5 ? 1 : 0), defaultLocale);
        } else {
            // Kilometers
            r.unit = getMainLengthUnit(); // "km"
            // Kilometers keep one decimal below 99.5, so 12.34 gives "12.3", and none from there
            // on, so 150 gives "150".
            if (lengthInKmUnit < 99.5) {
                r.value = DoubleTools.roundToString(lengthInKmUnit, 1, defaultLocale);
            } else {
                r.value = DoubleTools.roundToString(lengthInKmUnit, 0, defaultLocale);
            }
        }
        return r;
    }

    public FormatResult formatArea(double areaInMainSquareUnit) {
        return new FormatResult();
    }

    @Override
    public String getMainAltitudeUnit() {
        return "m";
    }

    @Override
    public String getMainLengthUnit() {
        return "km";
    }

    @Override
    public String getSubLengthUnit() {
        return "m";
    }

    @Override
    public String getMainSpeedUnit() {
        return "km/h";
    }

    @Override
    public String getFullNameOfMainLengthUnit(Resources resources) {
        return getMainLengthUnit();
    }

    @Override
    public String getFullNameOfSubLengthUnit(Resources resources) {
        return resources.getString(R.string.general_meter);
    }

    @Override
    public double lengthInSubUnit(double lengthInKm) {
        return lengthInKm * 1000;
    }

    @Override
    public double lengthInMainUnit(double lengthInKm) {
        return lengthInKm;
    }
}
