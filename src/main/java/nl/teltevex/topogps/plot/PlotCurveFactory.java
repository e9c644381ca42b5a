/*
 * Builds plot curves from the tracks of a route by pairing a horizontal value (cumulative
 * distance, elapsed duration, or timestamp in seconds) with a vertical value (elevation, altitude,
 * measured speed, cumulative distance, or a speed computed from positions and times). createCurve
 * dispatches on the requested data. The distance and computed-speed verticals have their own
 * builders, and the other verticals go through a per-item mapper handed to the builder for the
 * chosen horizontal axis. Builders walk all tracks in order and carry running totals of distance
 * and time, so a later track continues from where the earlier ones ended.
 */
package nl.teltevex.topogps.plot;

import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Mapper;

public class PlotCurveFactory {
    private final SystemOfMeasurementFormatter formatter;
    private final RouteTracks routeTracks;
    private final PlotDurationUnit durationUnit;
    /**
     * Seconds per chosen duration unit, fixed in the constructor: 60 for MINUTES and 3600 for
     * HOURS; any other unit makes the constructor throw.
     */
    private final double durationDivider;  // to convert seconds to minutes or hours

    public PlotCurveFactory(RouteTracks routeTracks, SystemOfMeasurementFormatter formatter, PlotDurationUnit durationUnit) {
        this.formatter    = formatter;
        this.routeTracks  = routeTracks;
        this.durationUnit = durationUnit;
        switch(durationUnit) {
            case MINUTES:
                this.durationDivider = 60d;
                break;
            case HOURS:
                this.durationDivider = 3600d;
                break;
            default:
                throw new RuntimeException();
        }
    }

    /**
     * COMPUTED_SPEED and DISTANCE are checked first because they need the positions between
     * points, so they bypass the per-item mapper; the remaining verticals are read from each item
     * on its own.
     */
    public PlotCurve createCurve(PlotHorizontalData horizontalData, PlotVerticalData verticalData) {
        if (verticalData == PlotVerticalData.COMPUTED_SPEED) {
            return createComputedSpeedCurve(horizontalData);
        } else
        if(verticalData == PlotVerticalData.DISTANCE) {
            return createDistanceCurve(horizontalData);
        }
        switch (horizontalData) {
            case DISTANCE:
                return createDistanceCurveWithTrackPointMapper(item -> getPlotNumber(item, verticalData));
            case DURATION:
                return createDurationCurve(item -> getPlotNumber(item, verticalData));
            case TIME:
                return createUnixTimeCurve(item -> getPlotNumber(item, verticalData));
            default:
                throw new RuntimeException();
        }
    }

    /**
     * Map a RouteItem to a PlotNumber
     */
    private PlotNumber getPlotNumber(RouteItem item, PlotVerticalData verticalData) {
        // Returns null for a missing (NaN) or unusable value, and every mapper caller treats null
        // as "skip this item", so a gap leaves no point rather than a zero.
        switch (verticalData) {
            case ELEVATION: {
                    double d = item.getElevation();
                    if (Double.isNaN(d)) {
                        return null;
                    } else {
                        d = formatter.altitudeInMainUnit(d);
                        return new PlotNumber(d, null);
                    }
                }
            case ALTITUDE: {
                    double d = item.getAltitude();
                    if (Double.isNaN(d)) {
                        return null;
                    } else {
                        d = formatter.altitudeInMainUnit(d);
                        return new PlotNumber(d, null);
                    }
                }
            case MEASURED_SPEED: {
                    double d = item.getSpeed();
                    if (Double.isNaN(d)) {
                        return null;
                    }
                    if(d <0) {
                        // A negative speed is not a valid measurement
                        return null;
                    }
                    d = formatter.speedInMainUnit(d);
                    return new PlotNumber(d, null);
                }
            case DISTANCE:
                // Handled elsewhere (-> createDistanceCurve)
                return null;
            case COMPUTED_SPEED:
                // Handled elsewhere (-> createComputedSpeedCurve)
                return null;
            default:
                throw new RuntimeException();
        }
    }

    /**
     * Methods for creating horizontal axis values
     */

    public PlotCurve createDistanceCurve(PlotHorizontalData horizontalData) {
        // sumDistance runs across all tracks, and sumTime holds the summed computeTimeInSeconds of
        // the tracks already passed, so DURATION keeps growing from one track to the next.
        PlotCurve curve = createPlotCurve();
        DBPoint previousWGSPosition;
        double d;
        double sumDistance = 0d;
        double sumTime     = 0d;

        // Each track starts its distance comparisons from its own first item, so the gap between
        // the end of one track and the start of the next is never added.
        for (RouteTrack track : routeTracks.getTracks()) {
            // Prepare
            RouteItem firstItem = track.getTrackPoints().getFirst();
            // A null first item is treated as an empty track, which is skipped without adding
            // anything to sumTime.
            if (firstItem == null) {
                continue;
            }
            previousWGSPosition = firstItem.getPositionWGS();
            double thresholdInKM = track.getRecommendedMinimalDistanceThresholdInKM();
            Date firstTimeStamp = firstItem.getTimeStamp();

            // Create horizontal and vertical number for each point
            for (RouteItem item : track.getTrackPoints()) {
                DBPoint currentWGSPosition = item.getPositionWGS();
                // Distance is measured from the last point that passed the threshold, not from the
                // previous item, so small steps accumulate until together they reach it; the first
                // item is measured against its own position.
                d = Distance.wgs(previousWGSPosition, currentWGSPosition);

                // Items closer than the threshold produce no point and leave previousWGSPosition
                // where it was.
                if(d >= thresholdInKM) {
                    sumDistance      += d;
                    // sumDistance stays in the unit returned by Distance.wgs, and only the value
                    // placed in the point is converted.
                    d = formatter.lengthInMainUnit(sumDistance);
                    PlotNumber distanceNumber = new PlotNumber(d, null);
                    switch (horizontalData) {
                        case DISTANCE: {
                            PlotPoint point = new PlotPoint(distanceNumber, distanceNumber);
                            curve.getPoints().add(point);
                            break;
                        }
                        case DURATION: {
                            // In DURATION and TIME, an item without a timestamp still adds its
                            // distance to sumDistance, so the next plotted point includes it;
                            // previousWGSPosition is moved before continue because continue skips
                            // the update after the switch.
                            if (firstTimeStamp == null) {
                                previousWGSPosition = currentWGSPosition;
                                continue;
                            }
                            Date currentItemTime = item.getTimeStamp();
                            if(currentItemTime == null) {
                                previousWGSPosition = currentWGSPosition;
                                continue;
                            }
                            // Map the number to the specified PlotDurationUnit units
                            d = ((currentItemTime.getTime() - firstTimeStamp.getTime()) / 1000d + sumTime) / durationDivider;
                            PlotNumber durationNumber = new PlotNumber(d, null);
                            PlotPoint point = new PlotPoint(durationNumber, distanceNumber);
                            curve.getPoints().add(point);
                            break;
                        }
                        case TIME: {
                            Date currentItemTime = item.getTimeStamp();
                            if(currentItemTime == null) {
                                previousWGSPosition = currentWGSPosition;
                                continue;
                            }
                            // Epoch milliseconds divided by 1000 give seconds, the same scale used
                            // by the other TIME curves.
                            d = currentItemTime.getTime() / 1000d;
                            PlotNumber timeNumber = new PlotNumber(d, null);
                            PlotPoint point = new PlotPoint(timeNumber, distanceNumber);
                            curve.getPoints().add(point);
                            break;
                        }
                        default:
                            throw new RuntimeException();
                    }

                    previousWGSPosition = currentWGSPosition;
                }
            }
            // The duration is added only after the track's items, so each point is offset only by
            // earlier tracks; a NaN duration adds nothing.
            double trackDuration = track.computeTimeInSeconds();
            if (!Double.isNaN(trackDuration)) {
                sumTime += trackDuration;
            }

        }
        return curve;
    }

    /**
     * Unlike createDistanceCurve, every item with a non-null vertical value gets a point,
     * including items within the threshold.
     */
    private PlotCurve createDistanceCurveWithTrackPointMapper(Mapper<RouteItem, PlotNumber> plotNumberMapper) {
        PlotCurve curve = createPlotCurve();
        DBPoint previousWGSPosition;
        double d;
        double sumDistance    = 0d;
        double maxSumDistance = 0d;

        for (RouteTrack track : routeTracks.getTracks()) {
            // Prepare
            RouteItem firstItem = track.getTrackPoints().getFirst();
            if(firstItem == null) {
                continue;
            }
            previousWGSPosition = firstItem.getPositionWGS();
            double thresholdInKM = track.getRecommendedMinimalDistanceThresholdInKM();

            // Create horizontal and vertical number for each point
            for (RouteItem item : track.getTrackPoints()) {
                DBPoint currentWGSPosition = item.getPositionWGS();
                d = Distance.wgs(previousWGSPosition, currentWGSPosition);

                if(d >= thresholdInKM) {
                    sumDistance      += d;
                    maxSumDistance    = sumDistance;
                    previousWGSPosition = currentWGSPosition;
                } else {
                    // An item within the threshold is placed at the committed sum plus its
                    // distance from the last committed point, but never before an earlier x value,
                    // so x never goes backwards. Example: sumDistance 2.0, maxSumDistance 2.03,
                    // item 0.01 away gives max(2.01, 2.03) = 2.03.
                    maxSumDistance = Math.max(d + sumDistance, maxSumDistance);
                }

                // The mapper runs after the distance bookkeeping, so an item with no vertical
                // value still advances the distance.
                PlotNumber verticalNumber = plotNumberMapper.map(item);
                if (verticalNumber == null) {
                    continue;
                }

                // Map the number to unit configured in formatter
                d = formatter.lengthInMainUnit(maxSumDistance);

                PlotNumber distanceNumber = new PlotNumber(d, null);
                PlotPoint point = new PlotPoint(distanceNumber, verticalNumber);
                curve.getPoints().add(point);
            }
        }
        return curve;
    }

    /**
     * Items lacking a timestamp or a vertical value are skipped, and no state carries from one
     * track to the next.
     */
    private PlotCurve createUnixTimeCurve(Mapper<RouteItem, PlotNumber> verticalPlotNumberMapper) {
        PlotCurve curve = createPlotCurve();
        double d;

        for (RouteTrack track : routeTracks.getTracks()) {
            // Create horizontal and vertical number for each point
            for (RouteItem item : track.getTrackPoints()) {
                Date date = item.getTimeStamp();
                if (date == null) {
                    continue;
                }
                PlotNumber verticalNumber = verticalPlotNumberMapper.map(item);
                if (verticalNumber == null) {
                    continue;
                }
                // Map the number to seconds since 1-1-1970
                d = date.getTime() / 1000d;
                PlotNumber timeNumber = new PlotNumber(d, null);
                PlotPoint point = new PlotPoint(timeNumber, verticalNumber);
                curve.getPoints().add(point);
            }
        }
        return curve;
    }

    /**
     * A track with no first item or no first timestamp is skipped entirely, and its duration is
     * not added to the offset used by later tracks.
     */
    private PlotCurve createDurationCurve(Mapper<RouteItem, PlotNumber> verticalPlotNumberMapper) {
        PlotCurve curve = createPlotCurve();
        double d;
        double duration = 0d;

        for (RouteTrack track : routeTracks.getTracks()) {
            // Prepare
            RouteItem firstItem = track.getTrackPoints().getFirst();
            if (firstItem == null) {
                continue;
            }
            Date firstTimeStamp = firstItem.getTimeStamp();
            if(firstTimeStamp == null) {
                continue;
            }

            // Create horizontal and vertical number for each point
            for (RouteItem item : track.getTrackPoints()) {
                Date date = item.getTimeStamp();
                if (date == null) {
                    continue;
                }
                PlotNumber verticalNumber = verticalPlotNumberMapper.map(item);
                if (verticalNumber == null) {
                    continue;
                }
                // Map the number to the specified PlotDurationUnit units
                d = ((date.getTime() - firstTimeStamp.getTime()) / 1000d + duration) / durationDivider;
                PlotNumber timeNumber = new PlotNumber(d, null);
                PlotPoint point = new PlotPoint(timeNumber, verticalNumber);
                curve.getPoints().add(point);
            }
            double trackDuration = track.computeTimeInSeconds();
            if (!Double.isNaN(trackDuration)) {
                duration += trackDuration;
            }

        }
        return curve;
    }

    /**
     * Counts the track points over all tracks and passes the total to the PlotCurve constructor;
     * every builder here creates its curve this way.
     */
    private PlotCurve createPlotCurve() {
        int pointCount = 0;
        for (RouteTrack track : routeTracks.getTracks()) {
            pointCount += track.getTrackPoints().size();
        }
        return new PlotCurve(pointCount);
    }

    /**
     * CreateComputedSpeedCurve
     * This method creates a speed curve based on the points in the routeTracks that have a timeStamp.
     * Tracks whose first point has no timeStamp are skipped.
     *
     * @param horizontalData what is on the horizontal axis?
     */
    public PlotCurve createComputedSpeedCurve(PlotHorizontalData horizontalData) {
        // Works in two phases per track: first it collects samples at the start and at each point
        // that passes the distance threshold and has a timestamp, then it derives speeds from
        // those samples.
        PlotCurve curve = createPlotCurve();
        DBPoint previousWGSPosition;
        double d;
        double sumDistance = 0d;
        double sumTime = 0d;
        double delta_t, delta_m;

        for (RouteTrack track : routeTracks.getTracks()) {
            RouteItem firstItem = track.getTrackPoints().getFirst();
            if (firstItem == null) {
                continue;
            }
            previousWGSPosition = firstItem.getPositionWGS();
            double thresholdInKM = track.getRecommendedMinimalDistanceThresholdInKM();
            Date firstTimeStamp = firstItem.getTimeStamp();
            // A track without a starting timestamp still advances the running distance and time by
            // its own length and duration, so the DISTANCE and DURATION values of later tracks
            // include it.
            if (firstTimeStamp == null) {
                // ignore tracks without time info
                sumDistance += track.computeLengthInKM();
                double trackDuration = track.computeTimeInSeconds();
                if (!Double.isNaN(trackDuration)) {
                    sumTime += trackDuration;
                }
                continue;
            }

            FList<ComputedSpeedData> trackList = new FList<>(track.getTrackPoints().size());
            // The first sample is the track start itself, with trackTime 0 and the totals carried
            // over from earlier tracks.
            ComputedSpeedData computedSpeedData = new ComputedSpeedData();
            computedSpeedData.distance = sumDistance;
            computedSpeedData.trackTime = 0d;
            computedSpeedData.duration = sumTime;
            computedSpeedData.unixTime = firstTimeStamp.getTime();
            trackList.add(computedSpeedData);

            for (RouteItem item : track.getTrackPoints()) {
                DBPoint currentWGSPosition = item.getPositionWGS();
                d = Distance.wgs(previousWGSPosition, currentWGSPosition);

                // A point that passes the threshold but has no timestamp still adds its distance,
                // so the next timed sample spans both steps.
                if(d >= thresholdInKM) {
                    sumDistance += d;
                    previousWGSPosition = currentWGSPosition;
                    Date currentItemTime = item.getTimeStamp();
                    if (currentItemTime != null) {
                        // we can only compute speed if we have time
                        delta_t = ((currentItemTime.getTime() - firstTimeStamp.getTime()) / 1000d);
                        computedSpeedData = new ComputedSpeedData();
                        computedSpeedData.distance = sumDistance;
                        computedSpeedData.trackTime = delta_t;
                        // duration is the offset from earlier tracks plus the time since this
                        // track started, while trackTime alone drives the speed.
                        computedSpeedData.duration = sumTime + delta_t;
                        computedSpeedData.unixTime = currentItemTime.getTime();
                        trackList.add(computedSpeedData);
                    }
                }
            }
            double trackDuration = track.computeTimeInSeconds();
            if (!Double.isNaN(trackDuration)) {
                sumTime += trackDuration;
            }
            // Speed is computed per track, over two points on either side of each point.
            int trackSize = trackList.size();
            // With fewer than five samples the track gets no speed points, because each speed
            // needs two samples on either side.
            if(trackSize >= 5) {
                // the first point gets speed 0
                curve.getPoints().add(createPlotPoint(0, trackList.get(0), horizontalData));
                // intermediate points
                for(int t=2;t<trackSize-2;t++) {
                    // For t from 2 to trackSize-3, this picks samples t-2 and t+2, a window of
                    // four steps centred on t.
                    ComputedSpeedData left = t>1?trackList.get(t-2):trackList.get(0);
                    ComputedSpeedData right = t<trackSize-2?trackList.get(t+2):trackList.get(trackSize-1);
                    delta_t = right.trackTime - left.trackTime;
                    // If the samples on both sides have equal times, the point is left out, which
                    // avoids dividing by zero.
                    if(delta_t > 0) {
                        // Example: left at distance 1.2 and 100 s, right at 1.5 and 160 s, gives
                        // 0.3 × 1000 / 60 = 5 before conversion by speedInMainUnit.
                        delta_m = (right.distance - left.distance) * 1000;
                        computedSpeedData = trackList.get(t);
                        curve.getPoints().add(createPlotPoint(delta_m/delta_t, computedSpeedData, horizontalData));
                    }
                }
            }
        }
        return curve;
    }

    /**
     * The speed becomes the vertical value through speedInMainUnit, and the horizontal value comes
     * from the sample: distance through lengthInMainUnit, duration divided by durationDivider, or
     * unixTime in seconds.
     */
    private PlotPoint createPlotPoint(double speed, ComputedSpeedData speedData, PlotHorizontalData horizontalData) {
        PlotNumber v = new PlotNumber(formatter.speedInMainUnit(speed), null);

        final PlotNumber h;
        switch (horizontalData) {
            case DISTANCE:
                h =  new PlotNumber(formatter.lengthInMainUnit(speedData.distance), null);
                break;
            case DURATION:
                h =  new PlotNumber(speedData.duration / durationDivider, null);
                break;
            case TIME:
                // seconds since 1-1-1970, like the other time curves
                h = new PlotNumber(speedData.unixTime / 1000d, null);
                break;
            default:
                throw new RuntimeException();
        }
        return new PlotPoint(h, v);
    }

    /**
     * A per-sample record: cumulative distance over all tracks, seconds since the current track's
     * first timestamp, that value plus the time of earlier tracks, and the sample's epoch
     * milliseconds.
     */
    private class ComputedSpeedData {
        double distance = 0d;
        double trackTime =0d;
        double duration =0d;
        long unixTime =0;
    }
}
