package nl.teltevex.topogps.mapviewmanager.map;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * How a map's pixels lie in its projection: the projected coordinates (in the projection's own
 * coordinate order) of the map's top left corner, and the size of one pixel of the most detailed
 * tile level (level 0, the map's xy) in projection units.
 */
public class MapLayerProjectionParameters {

    public final ProjectionID projectionID;
    public final double originX;
    public final double originY;
    public final double pixelSize;

    public MapLayerProjectionParameters(ProjectionID projectionID, double originX, double originY, double pixelSize) {
        this.projectionID = projectionID;
        this.originX = originX;
        this.originY = originY;
        this.pixelSize = pixelSize;
    }
}
