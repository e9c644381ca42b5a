package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * A KML colour, components 0-255.
 */
public class KMLColor {

    public final int alpha;
    public final int red;
    public final int green;
    public final int blue;

    public KMLColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * KML writes colours as hexadecimal aabbggrr, for example 7f0000ff for half transparent red.
     * Null when the string is not of that form.
     */
    public static KMLColor createWithKMLColorString(String string) {
        if (string == null || string.length() != 8) {
            return null;
        }
        try {
            long value = Long.parseLong(string, 16);
            return new KMLColor((int) (value >> 24) & 0xff, (int) value & 0xff, (int) (value >> 8) & 0xff, (int) (value >> 16) & 0xff);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
