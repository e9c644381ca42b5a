/*
 * One named Data value of KML ExtendedData; the name stays fixed, while value and displayName can
 * be changed later.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * A Data element of ExtendedData.
 */
public class KMLExtendedDataElement {

    public final String name;
    public String value;
    public String displayName;

    public KMLExtendedDataElement(String name, String value, String displayName) {
        this.name = name;
        this.value = value;
        this.displayName = displayName;
    }
}
