package nl.teltevex.topogps.location.compass;

import android.hardware.Sensor;

/**
 * The sensors the compass reads.
 */
public enum SensorType {
    ACCELEROMETER(Sensor.TYPE_ACCELEROMETER),
    MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD);

    private final int androidSensorType;

    SensorType(int androidSensorType) {
        this.androidSensorType = androidSensorType;
    }

    public int getAndroidSensorType() {
        return androidSensorType;
    }

    /**
     * Null for an Android sensor type the compass does not read.
     */
    public static SensorType withAndroidSensorType(int androidSensorType) {
        for (SensorType sensorType : values()) {
            if (sensorType.androidSensorType == androidSensorType) return sensorType;
        }
        return null;
    }
}
