package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * A shared Style; placemarks refer to it by styleUrl "#id".
 */
public class KMLStyle {

    public final String id;
    public KMLLineStyle lineStyle = null;
    public KMLPolyStyle polyStyle = null;
    public KMLIconStyle iconStyle = null;

    public KMLStyle(String id) {
        this.id = id;
    }
}
