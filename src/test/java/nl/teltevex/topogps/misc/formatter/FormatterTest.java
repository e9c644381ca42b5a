/*
 * Checks the formatters made by Formatter.createSystemOfMeasureFormatter and the static
 * AngleFormatter against fixed strings. The inputs show the units: lengths go in as kilometres,
 * speeds as metres per second, and metric altitudes as metres. The default locale is set to US
 * first, so the expected strings use '.' as the decimal separator.
 */
package nl.teltevex.topogps.misc.formatter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class FormatterTest {

    private static SystemOfMeasurementFormatter formatter(FormatSystemOfMeasurement som) {
        // Set before the formatter is created, and it stays set for the rest of the JVM.
        Locale.setDefault(Locale.US);
        return Formatter.createSystemOfMeasureFormatter(som);
    }

    @Test
    public void metricLengthsSwitchFromMetersToKilometers() {
        SystemOfMeasurementFormatter f = formatter(FormatSystemOfMeasurement.METRIC);
        // 0.0094 km is 9.4 m. 0.994 km stays in metres, while 0.996 km already shows as 1.0 km,
        // the value it rounds to. 99.7 km shows with no decimal.
        assertEquals("9.4 m", f.formatLength(0.0094).getDescription());
        assertEquals("994 m", f.formatLength(0.994).getDescription());
        assertEquals("1.0 km", f.formatLength(0.996).getDescription());
        assertEquals("100 km", f.formatLength(99.7).getDescription());
        // 10 m/s × 3.6 = 36.0 km/h; 27.78 m/s gives 100.008, which shows as 100.
        assertEquals("36.0 km/h", f.formatSpeed(10).getDescription());
        assertEquals("100 km/h", f.formatSpeed(27.78).getDescription());
        assertEquals("13 m", f.formatAltitude(12.6).getDescription());
        assertEquals("13 \u00B1 3 m", f.formatAltitudeWithAccuracy(12.6, 3.4));
    }

    @Test
    public void imperialUnits() {
        SystemOfMeasurementFormatter f = formatter(FormatSystemOfMeasurement.IMPERIAL);
        // 1.609344 km is one mile. 0.1 km is 328.08 ft. 10 m/s is 22.37 mph. 1000 m becomes 3280.8
        // ft through altitudeInMainUnit.
        assertEquals("1.0 mi", f.formatLength(1.609344).getDescription());
        assertEquals("328 ft", f.formatLength(0.1).getDescription());
        assertEquals("22.4 mph", f.formatSpeed(10).getDescription());
        assertEquals("3281 ft", f.formatAltitude(f.altitudeInMainUnit(1000)).getDescription());
        assertEquals(1.609344, f.lengthInKM(1), 1e-9);
    }

    @Test
    public void nauticalUnits() {
        SystemOfMeasurementFormatter f = formatter(FormatSystemOfMeasurement.NAUTICAL);
        // 3.704 / 1.852 = 2.0 NM and 10 m/s is 19.44 kt. The sub-unit is the foot, so 1852 /
        // 0.3048 ft is 1852 m, or 1.852 km.
        assertEquals("2.0 NM", f.formatLength(3.704).getDescription());
        assertEquals("19.4 kt", f.formatSpeed(10).getDescription());
        assertEquals("ft", f.getMainAltitudeUnit());
        assertEquals(1.852, f.lengthInKMfromSubUnit(1852 / 0.3048), 1e-9);
    }

    @Test
    public void angleFormats() {
        Locale.setDefault(Locale.US);
        assertEquals("90\u00B0", AngleFormatter.format(90, AngleFormat.DEGREES).getDescription());
        // A quarter circle is 6400 / 4 = 1600 mil, 2π·1000 / 4 ≈ 1571 mrad, and 6300 / 4 = 1575
        // streck.
        assertEquals("1600 mil", AngleFormatter.format(90, AngleFormat.NATO_MIL).getDescription());
        assertEquals("1571 mrad", AngleFormatter.format(90, AngleFormat.MILIRADIANS).getDescription());
        assertEquals("1575 str", AngleFormatter.format(90, AngleFormat.SWEDISH_STRECK).getDescription());
        assertEquals(90, AngleFormat.NATO_MIL.getDegrees(1600), 1e-9);
        // With raw value 42 the result is DEGREES, the same as the second argument.
        assertEquals(AngleFormat.DEGREES, AngleFormat.createWithRawValue(42, AngleFormat.DEGREES));
    }
}
