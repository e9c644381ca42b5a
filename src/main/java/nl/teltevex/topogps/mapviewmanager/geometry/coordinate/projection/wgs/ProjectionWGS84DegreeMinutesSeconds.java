/*
 * Gives WGS84 a grid whose spacings are whole seconds, labelled in degrees, minutes and seconds.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * WGS84 whose grid is labelled in degrees, minutes and seconds; the coordinates are those of
 * WGS84.
 */
public class ProjectionWGS84DegreeMinutesSeconds extends ProjectionWGS84 {

    public ProjectionWGS84DegreeMinutesSeconds() {
        super(ProjectionID.WGS84_DEGREE_MINUTES_SECONDS);
    }

    @Override
    public Grid getGrid(int type) {
        if (type != Grid.TYPE_DEFAULT) return null;
        double[] seconds = {1, 2, 5, 10, 15, 30, 60, 120, 300, 600, 900, 1800, 3600, 7200, 18000, 36000, 54000, 108000};
        double[] widths = new double[seconds.length];
        // Seconds are turned into degree widths: 1 second becomes 1/3600°, and 108000 seconds
        // becomes 30°. Spacings of 1 to 30 seconds are under a minute, so Grid adds seconds to
        // their labels.
        for (int i = 0; i < seconds.length; i++) widths[i] = seconds[i] / 3600;
        return new Grid(this, METERS_PER_DEGREE, widths, Grid.LabelFormat.DEGREES_MINUTES_SECONDS);
    }
}
