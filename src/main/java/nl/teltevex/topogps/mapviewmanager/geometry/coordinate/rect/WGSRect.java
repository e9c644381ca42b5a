package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect;

/**
 * A rect of WGS points (x latitude, y longitude): left and right bound the latitude, top and
 * bottom the longitude.
 */
public class WGSRect extends DBRect {

    public WGSRect(double left, double top, double right, double bottom) {
        super(left, top, right, bottom);
    }
}
