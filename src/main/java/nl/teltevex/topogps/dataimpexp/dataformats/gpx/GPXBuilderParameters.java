package nl.teltevex.topogps.dataimpexp.dataformats.gpx;

public class GPXBuilderParameters {

    /**
     * Whether a point's speed is written in Garmin's TrackPointExtension.
     */
    public boolean addGarminTrackPointExtension = false;
    /**
     * The app version named in the file's creator.
     */
    public String topoGPSVersion = null;
}
