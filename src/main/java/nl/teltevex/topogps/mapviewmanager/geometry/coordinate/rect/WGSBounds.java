package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * The WGS points of the four corners of an xy rect; on a map whose projection is not WGS84 they
 * need not form a latitude-longitude rect.
 */
public class WGSBounds {

    public final DBPoint topLeft;
    public final DBPoint topRight;
    public final DBPoint bottomRight;
    public final DBPoint bottomLeft;

    public WGSBounds(DBPoint topLeft, DBPoint topRight, DBPoint bottomRight, DBPoint bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
