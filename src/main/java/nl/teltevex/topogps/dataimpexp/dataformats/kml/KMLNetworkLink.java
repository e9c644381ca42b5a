package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * A link to another KML file: its name and the href of its Link.
 */
public class KMLNetworkLink {

    public String name;
    public String href;

    public KMLNetworkLink(String name, String href) {
        this.name = name;
        this.href = href;
    }
}
