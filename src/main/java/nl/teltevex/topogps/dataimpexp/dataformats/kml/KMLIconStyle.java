/*
 * Colour from a shared style's IconStyle; null when the style gives none.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

public class KMLIconStyle {

    public KMLColor color = null;
}
