/*
 * Holds the name, e-mail address and web address of a KML document's author, all set through the
 * constructor.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * An atom:author.
 */
public class KMLAuthor {

    public String name;
    public String emailAddress;
    public String url;

    public KMLAuthor(String name, String emailAddress, String url) {
        this.name = name;
        this.emailAddress = emailAddress;
        this.url = url;
    }
}
