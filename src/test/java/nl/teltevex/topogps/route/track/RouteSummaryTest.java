/*
 * Checks the height and speed summaries of the two-track sample walk. It covers elevation ascent,
 * descent, grades and heights, and the empty summary for the altitude source, which has no data.
 * It also checks how the break between tracks and an untimed track affect length, moving time and
 * speeds.
 */
package nl.teltevex.topogps.route.track;

import static nl.teltevex.topogps.route.track.SampleRouteTracks.STEP_KM;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.height.RouteHeightSource;
import nl.teltevex.topogps.route.track.height.RouteHeightSummary;
import nl.teltevex.topogps.route.track.height.RouteTracksHeightSummaryComputer;
import nl.teltevex.topogps.route.track.speed.RouteSpeedSummary;
import nl.teltevex.topogps.route.track.speed.RouteSpeedSummaryComputer;

public class RouteSummaryTest {

    @Test
    public void elevationSummaryComparesHeightsWithinTracksOnly() {
        RouteHeightSummary s = new RouteTracksHeightSummaryComputer(SampleRouteTracks.create()).computeElevationSummary();
        assertEquals(RouteHeightSource.ELEVATION, s.getSource());
        // Up 8 + 10 + 18 and down 5 + 5 + 6; the 20 -> 13 between the tracks is no descent.
        assertEquals(36, s.ascent.totalInMeters, 1e-9);
        assertEquals(16, s.descent.totalInMeters, 1e-9);
        // Each over the three steps on which it is made.
        assertEquals(100 * 36 / (3 * STEP_KM * 1000), s.ascent.aveageGradeInPercentage, 1e-6);
        assertEquals(100 * 16 / (3 * STEP_KM * 1000), s.descent.aveageGradeInPercentage, 1e-6);
        // JUnit's assertEquals for doubles counts NaN as equal to NaN, so this requires the
        // estimate to be NaN.
        assertEquals(Double.NaN, s.ascent.estimatedErrorInMeters, 0);
        assertEquals(31, s.maxHeightInMeters, 0);
        assertEquals(12, s.minHeightInMeters, 0);
        // The plain mean of the eight point elevations: 92 from the first track plus 69 from the
        // second.
        assertEquals(161 / 8d, s.averageHeightInMeters, 1e-9);
    }

    @Test
    public void summaryWithoutHeightsHasNoParts() {
        // The sample sets only elevation on its points, so the altitude source has no heights.
        RouteHeightSummary s = new RouteTracksHeightSummaryComputer(SampleRouteTracks.create()).computeAltitudeSummary();
        assertEquals(RouteHeightSource.ALTITUDE, s.getSource());
        assertNull(s.ascent);
        assertNull(s.descent);
        assertNull(s.maxHeightInMeters);
        assertNull(s.averageHeightInMeters);
    }

    @Test
    public void speedSummaryLeavesOutBreaksAndUntimedTracks() {
        RouteTracks tracks = SampleRouteTracks.create();
        // A track without time stamps adds length, but nothing to the average speed.
        tracks.startTrack();
        // The two points lie 0.001 degree of latitude apart, one more STEP_KM of length.
        tracks.addTrackPoint(new RouteItem(new DBPoint(52.1, 5)));
        tracks.addTrackPoint(new RouteItem(new DBPoint(52.101, 5)));

        // The summary sees the sample plus the untimed track, and the second track's NaN speeds,
        // which leave the first track's 2.5 as the maximum.
        RouteSpeedSummary s = RouteSpeedSummaryComputer.computeSpeedSummary(tracks);
        // Four steps in the first track, two in the second and one in the untimed track.
        assertEquals(7 * STEP_KM, s.lengthInKM, 1e-9);
        // 4 + 2 minutes of walking; the hour between the tracks is a break.
        assertEquals(360, s.timeInSeconds, 0);
        // Six timed steps over 360 seconds; the untimed step is left out of this distance.
        assertEquals(6 * STEP_KM * 1000 / 360, s.averageSpeedInMetersPerSecond, 1e-9);
        // The negative speed is no measurement.
        assertEquals(2.5, s.maxSpeedInMetersPerSecond, 0);
    }
}
