/*
 * Picks the formatter for a system of measurement: imperial and nautical get their own, and any
 * other value gets the metric one.
 */
package nl.teltevex.topogps.misc.formatter;

public class Formatter {

    public static SystemOfMeasurementFormatter createSystemOfMeasureFormatter(FormatSystemOfMeasurement systemOfMeasurement) {
        switch (systemOfMeasurement) {
            case IMPERIAL:
                return new ImperialFormatter();
            case NAUTICAL:
                return new NauticalFormatter();
        }
        return new MetricFormatter();
    }
}
