/*
 * Pairs a coordinate with the projection it is expressed in, so it can later be converted to WGS84
 * through that projection.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.baseElements;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * A point in the coordinates of the projection srsID.
 */
public class GPoint {

    public final DBPoint point;
    public final ProjectionID srsID;

    public GPoint(DBPoint point, ProjectionID srsID) {
        this.point = point;
        this.srsID = srsID;
    }
}
