/*
 * Holds an author fixed at construction, plus a year and license that stay null until set.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

public class GPXCopyright {

    public final String author;
    public Integer year = null;
    public String license = null;

    public GPXCopyright(String author) {
        this.author = author;
    }
}
