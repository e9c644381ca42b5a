package nl.teltevex.topogps.location.compass;

/**
 * Told about new compass headings (degrees clockwise from true north) and about changes in the
 * accuracy of the compass sensors.
 */
public interface CompassListener {
    void didUpdateCompasHeading(float newHeading);

    void didUpdateCompassSensorAccuracy(SensorType sensorType, SensorAccuracy sensorAccuracy);
}
