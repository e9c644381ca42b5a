/*
 * Keeps one projection object per ProjectionID and hands out that same shared instance to every
 * caller. An instance is built lazily by the private create switch on the first request for its
 * ID. It is then stored in a static EnumMap, and later requests return it unchanged. Because
 * projections are shared, a projection instance must hold no per-caller state.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection;

import java.util.EnumMap;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.nl.ProjectionRD;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.nz.ProjectionNZTM2000;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.other.ProjectionWebMercator;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs.ProjectionWGS84;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs.ProjectionWGS84DegreeMinutes;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.wgs.ProjectionWGS84DegreeMinutesSeconds;

/**
 * One shared projection object per ProjectionID.
 */
public class ProjectionSelector {

    private static final EnumMap<ProjectionID, ProjectionBase> projections = new EnumMap<>(ProjectionID.class);

    /**
     * Synchronized on the class because EnumMap is not thread-safe. It also stops two threads from
     * each building and storing a different instance for the same ID.
     */
    public static synchronized ProjectionBase getProjection(ProjectionID projectionID) {
        ProjectionBase projection = projections.get(projectionID);
        if (projection == null) {
            projection = create(projectionID);
            projections.put(projectionID, projection);
        }
        return projection;
    }

    private static ProjectionBase create(ProjectionID projectionID) {
        switch (projectionID) {
            case WEBMERCATOR: return new ProjectionWebMercator();
            case RD: return new ProjectionRD();
            case NZTM2000: return new ProjectionNZTM2000();
            case WGS84_DEGREE_MINUTES: return new ProjectionWGS84DegreeMinutes();
            case WGS84_DEGREE_MINUTES_SECONDS: return new ProjectionWGS84DegreeMinutesSeconds();
            // WGS84 has no case of its own and is created here.
            default: return new ProjectionWGS84();
        }
    }
}
