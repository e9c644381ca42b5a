package nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension;

/**
 * A media file (photo) of a waypoint, by its file name relative to the GPX file.
 */
public class TopoGPSMedia {

    public final String filename;

    public TopoGPSMedia(String filename) {
        this.filename = filename;
    }
}
