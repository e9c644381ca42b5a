package nl.teltevex.topogps.dataimpexp.dataformats.gpx;

public class GPXExportParameters {

    /**
     * How a route's tracks are written into the one GPX track of an export.
     */
    public enum TracksJoinMethod {
        /** A track segment per route track. */
        SEGMENTS,
        /** All points in one track segment. */
        JOIN
    }

    public boolean addGarminTrackPointExtension = false;
    public TracksJoinMethod tracksJoinMethod = TracksJoinMethod.SEGMENTS;

    public GPXExportParameters() {
    }

    public GPXExportParameters(GPXExportParameters parameters) {
        this.addGarminTrackPointExtension = parameters.addGarminTrackPointExtension;
        this.tracksJoinMethod = parameters.tracksJoinMethod;
    }
}
