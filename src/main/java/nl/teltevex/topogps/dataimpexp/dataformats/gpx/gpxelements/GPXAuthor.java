package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

public class GPXAuthor {

    public String name = null;
    /**
     * The whole address; GPX writes it as id and domain.
     */
    public String email = null;
    public GPXURL url = null;
}
