package nl.teltevex.topogps.dataimpexp.dataformats.kml;

public class KMLLineStyle {

    public KMLColor color = null;
    /**
     * In pixels; NaN where absent.
     */
    public double width = Double.NaN;
}
