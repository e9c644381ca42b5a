package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;

/**
 * WGS84 whose grid is labelled in degrees, minutes and seconds; the coordinates are those of
 * WGS84.
 */
public class ProjectionWGS84DegreeMinutesSeconds extends ProjectionWGS84 {

    public ProjectionWGS84DegreeMinutesSeconds() {
        super(ProjectionID.WGS84_DEGREE_MINUTES_SECONDS);
    }
}
