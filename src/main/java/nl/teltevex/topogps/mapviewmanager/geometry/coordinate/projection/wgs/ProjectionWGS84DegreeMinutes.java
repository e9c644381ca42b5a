package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * WGS84 whose grid is labelled in degrees and minutes; the coordinates are those of WGS84.
 */
public class ProjectionWGS84DegreeMinutes extends ProjectionWGS84 {

    public ProjectionWGS84DegreeMinutes() {
        super(ProjectionID.WGS84_DEGREE_MINUTES);
    }
}
