/*
 * Turns the integer status that a sensor reports into a SensorAccuracy value for CompassListener.
 */
package nl.teltevex.topogps.location.compass;

import android.hardware.SensorManager;

/**
 * The accuracy that a sensor reports (SensorManager.SENSOR_STATUS_*).
 */
public enum SensorAccuracy {
    NO_CONTACT,
    UNRELIABLE,
    LOW,
    MEDIUM,
    HIGH;

    public static SensorAccuracy withSensorStatus(int status) {
        switch (status) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: return HIGH;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: return MEDIUM;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW: return LOW;
            case SensorManager.SENSOR_STATUS_NO_CONTACT: return NO_CONTACT;
            // Any status without a case above, including SENSOR_STATUS_UNRELIABLE, becomes
            // UNRELIABLE.
            default: return UNRELIABLE;
        }
    }
}
