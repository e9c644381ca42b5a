package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

/**
 * A GPX link: its href and the text shown for it.
 */
public class GPXURL {

    public final String href;
    public String name = null;

    public GPXURL(String href) {
        this.href = href;
    }
}
