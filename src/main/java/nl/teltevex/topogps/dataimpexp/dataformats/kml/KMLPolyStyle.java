/*
 * Fill colour from a shared style's PolyStyle; null when the style gives none.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

public class KMLPolyStyle {

    public KMLColor color = null;
}
