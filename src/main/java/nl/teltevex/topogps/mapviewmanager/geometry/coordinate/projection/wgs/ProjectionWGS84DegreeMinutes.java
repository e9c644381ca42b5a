/*
 * Gives WGS84 a grid whose spacings are whole or half minutes, labelled in degrees and minutes.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * WGS84 whose grid is labelled in degrees and minutes; the coordinates are those of WGS84.
 */
public class ProjectionWGS84DegreeMinutes extends ProjectionWGS84 {

    public ProjectionWGS84DegreeMinutes() {
        super(ProjectionID.WGS84_DEGREE_MINUTES);
    }

    @Override
    public Grid getGrid(int type) {
        if (type != Grid.TYPE_DEFAULT) return null;
        double[] minutes = {0.5, 1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 900, 1800};
        double[] widths = new double[minutes.length];
        // Minutes are turned into degree widths: 0.5 minute becomes 1/120°, and 1800 minutes
        // becomes 30°. Only the 0.5 spacing is under a minute, so Grid labels it with tenths of
        // minutes.
        for (int i = 0; i < minutes.length; i++) widths[i] = minutes[i] / 60;
        return new Grid(this, METERS_PER_DEGREE, widths, Grid.LabelFormat.DEGREES_MINUTES);
    }
}
