/*
 * Builds a straight route that follows one compass bearing for a set distance from a start
 * waypoint. The setters store the inputs, and plan() reads them to produce a Route, or null when
 * an input is unusable. The route is walked in Web Mercator coordinates, where a straight line
 * keeps a constant bearing. Each step's real length is measured on WGS84 positions, and the step
 * size is halved whenever the next step would reach or pass the target distance.
 */
package nl.teltevex.topogps.routeplanner;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.other.ProjectionWebMercator;
import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.misc.formatter.AngleFormatter;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.misc.formatter.Formatter;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.RouteType;
import nl.teltevex.topogps.tools.Angle;
import nl.teltevex.topogps.waypoint.Waypoint;

public class CompassDirectionPlanner {

    private Resources r;
    private ProjectionBase projection;
    private FormatSystemOfMeasurement systemOfMeasurement;
    private AngleFormat angleFormat;

    public CompassDirectionPlanner(Resources resources, FormatSystemOfMeasurement systemOfMeasurement, AngleFormat angleFormat) {
        this.r = resources;
        // Web Mercator is conformal, so the straight x/y line that plan() walks here keeps the
        // same compass bearing all the way.
        this.projection = new ProjectionWebMercator();
        this.systemOfMeasurement = systemOfMeasurement;
        this.angleFormat = angleFormat;
    }

    /// variables

    Waypoint startWaypoint;
    /**
     * Set only through setDegrees, so it stays in the range that Angle.mapTo0to360 gives; plan()
     * turns it into sine and cosine, and makeTitle() prints it.
     */
    double degrees;
    double _distance;

    /// input

    public void setDistance(double distance) {
        this._distance = distance;
    }

    public void setDegrees(double degrees) {
        this.degrees = Angle.mapTo0to360(degrees);
    }

    public void setStartWaypoint (Waypoint waypoint) {
        startWaypoint = new Waypoint(waypoint);
    }

    public double getDistance () {
        return this._distance;
    }

    public double getDegrees () {
        return this.degrees;
    }

    public Waypoint getStartWaypoint () {
        return this.startWaypoint;
    }

    /// calculate

    public Route plan() {
        // Each unusable input gives null instead of a Route: a distance of zero or less, no start
        // waypoint, or a start position that WGSPoint.isValid rejects. Callers must check for
        // null.
        if (this._distance <= 0.0) {
            return null;
        }
        if (this.startWaypoint == null) {
            return null;
        }

        DBPoint startPositionWGS = this.startWaypoint.getPositionWGS();
        if (!WGSPoint.isValid(startPositionWGS)) {
            return null;
        }

        Route route = new Route();

        // The title repeats the bearing and distance from makeTitle(), then the localized "from
        // position" text, then the start waypoint's title.
        route.setTitle(this.makeTitle() + " " + r.getString(R.string.routeSearch_from_position) + " " +this.startWaypoint.getTitle());
        route.setType(RouteType.COMPASS_DIRECTION);
        route.setCreationDate(new Date());
        route.getTracks().startTrack();

        double tempDistance = 0.0;

        DBPoint tempPositionWGS = startPositionWGS;
        DBPoint startPositionWM = this.projection.fromWGS84(startPositionWGS);

        // Sine drives x and cosine drives y, so 0 degrees moves along +y (north) and 90 degrees
        // along +x (east).
        double sinus = Math.sin(this.degrees * Math.PI/180.0);
        double cosinus = Math.cos(this.degrees * Math.PI/180.0);

        // The first step length is in projection units, not in the units of _distance; it only
        // shrinks, by halving on each overshoot.
        double step = 500.0;

        DBPoint tempPositionWGS2;
        RouteItem routeItem;
        DBPoint tempPositionWM = new DBPoint(startPositionWM);
        // The track starts with the start point itself, so the first segment runs from the start
        // waypoint.
        routeItem = new RouteItem(startPositionWGS);
        route.getTracks().addTrackPoint(routeItem);

        // Step along the bearing in Web Mercator, halving the step whenever the target distance would be exceeded
        do {
            // The loop ends once the walked total is within 0.0003 of the target, or once the step
            // has been halved down to 0.0001 or less.
            DBPoint tempPositionWM2 = new DBPoint( tempPositionWM.x + step * sinus, tempPositionWM.y + step * cosinus);
            tempPositionWGS2 = this.projection.toWGS84(tempPositionWM2);

            // Length is measured between WGS84 positions because a fixed Mercator step covers less
            // ground the farther it is from the equator.
            final double stepLength = Distance.wgs(tempPositionWGS, tempPositionWGS2);

            final double tempDistance2 = tempDistance + stepLength;

            // The strict comparison means the total never reaches the target, so the route comes
            // at it from below.
            if (tempDistance2 < this._distance) {

                tempDistance = tempDistance2;

                routeItem = new RouteItem(tempPositionWGS2);
                route.getTracks().addTrackPoint(routeItem);

                tempPositionWGS = tempPositionWGS2;
                tempPositionWM = tempPositionWM2;
            } else {
                // For example, with a target of 700 and 500-unit steps that measure about 300
                // each, two steps are kept (600), the third would give 900, so the step drops to
                // 250, then to 125, and so on until the remaining gap closes.
                step = step / 2.0;
            }

        } while (Math.abs(tempDistance - this._distance) > 0.0003 && step > 0.0001);

        route.addWaypoint(new Waypoint(this.startWaypoint));
        // The end waypoint sits at the last accepted position, not at an overshooting candidate.
        Waypoint waypoint = new Waypoint(tempPositionWGS);
        waypoint.setTitle(this.makeTitle());
        route.addWaypoint(waypoint);

        return route;

    }

    /// Util

    protected String makeTitle() {
        // A new length formatter is built on each call from the measurement system given to the
        // constructor.
        SystemOfMeasurementFormatter lengthFormatter = Formatter.createSystemOfMeasureFormatter(systemOfMeasurement);

        return AngleFormatter.format(degrees, angleFormat).getDescription() + " " + lengthFormatter.formatLength(this._distance).getDescription();
    }

}
