package nl.teltevex.topogps.route.track;

import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.RouteItem;

/**
 * A walk northwards along longitude 5 in two tracks, with an hour's break between them. Points
 * lie 0.001 degree of latitude (STEP_KM) apart and are recorded once a minute from T0.
 */
public class SampleRouteTracks {

    public static final double STEP_KM = 6371.0088 * Math.PI / 180 * 0.001;
    /** 2024-05-01 10:00:00 UTC, in seconds. */
    public static final long T0 = 1714557600L;

    public static RouteTracks create() {
        RouteTracks tracks = new RouteTracks();
        tracks.startTrack();
        double[] elevations1 = {12, 20, 15, 25, 20};
        double[] speeds1 = {1.0, 1.5, 2.5, -1, 1.0};
        for (int i = 0; i < 5; i++) {
            tracks.addTrackPoint(item(52.000 + 0.001 * i, elevations1[i], speeds1[i], T0 + 60 * i));
        }
        tracks.startTrack();
        double[] elevations2 = {13, 31, 25};
        for (int i = 0; i < 3; i++) {
            tracks.addTrackPoint(item(52.010 + 0.001 * i, elevations2[i], Double.NaN, T0 + 3600 + 60 * i));
        }
        return tracks;
    }

    private static RouteItem item(double latitude, double elevation, double speed, long seconds) {
        RouteItem item = new RouteItem(new DBPoint(latitude, 5));
        item.setElevation(elevation);
        item.setSpeed(speed);
        item.setTimeStamp(new Date(seconds * 1000));
        return item;
    }
}
