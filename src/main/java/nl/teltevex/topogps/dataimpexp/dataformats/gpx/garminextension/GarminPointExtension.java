package nl.teltevex.topogps.dataimpexp.dataformats.gpx.garminextension;

/**
 * Garmin's TrackPointExtension (v2) of a point: speed in m/s, course in degrees; NaN where absent.
 */
public class GarminPointExtension {

    public double speed = Double.NaN;
    public double course = Double.NaN;
}
