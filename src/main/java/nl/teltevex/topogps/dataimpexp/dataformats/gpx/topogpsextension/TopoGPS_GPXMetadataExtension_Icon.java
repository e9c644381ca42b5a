package nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension;

/**
 * The icon of a waypoint style, with its values as written in the file.
 */
public class TopoGPS_GPXMetadataExtension_Icon {

    public String type = null;
    public String size = null;
    public String strokeColor = null;
    public String fillColor = null;
    public String inscription = null;
}
