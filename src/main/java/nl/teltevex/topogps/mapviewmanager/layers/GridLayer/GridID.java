package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * The coordinate grids that can be laid over the map: one per grid that the projections offer
 * (see ProjectionBase.getGrid), named by the projection and the grid type within it.
 */
public enum GridID {
    WGS84(ProjectionID.WGS84, Grid.TYPE_DEFAULT),
    WGS84_DEGREE_MINUTES(ProjectionID.WGS84_DEGREE_MINUTES, Grid.TYPE_DEFAULT),
    WGS84_DEGREE_MINUTES_SECONDS(ProjectionID.WGS84_DEGREE_MINUTES_SECONDS, Grid.TYPE_DEFAULT),
    RD(ProjectionID.RD, Grid.TYPE_DEFAULT),
    NZTM2000(ProjectionID.NZTM2000, Grid.TYPE_DEFAULT);

    private final ProjectionID projectionID;
    private final int type;

    GridID(ProjectionID projectionID, int type) {
        this.projectionID = projectionID;
        this.type = type;
    }

    public ProjectionID getProjectionID() {
        return projectionID;
    }

    public int getType() {
        return type;
    }
}
