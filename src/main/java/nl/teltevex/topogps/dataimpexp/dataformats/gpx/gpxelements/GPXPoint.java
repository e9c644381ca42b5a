package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import java.util.Date;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.garminextension.GarminPointExtension;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.RouteItem;

/**
 * A track or route point. elevation is the value of ele; NaN where absent.
 */
public class GPXPoint {

    public final DBPoint wgs;
    public double elevation = Double.NaN;
    public Date time = null;
    public double geoidHeight = Double.NaN;
    public GarminPointExtension garminPointExtension = null;

    public GPXPoint(DBPoint wgs) {
        this.wgs = wgs;
    }

    /**
     * The app writes a point's altitude as ele and its elevation as geoidheight. So when
     * geoidHeightCanBeElevation (a file written by the app) ele is read as altitude and geoidheight
     * as elevation; in other files ele is the elevation.
     */
    public GPXPoint(RouteItem item) {
        this(item.getPositionWGS());
        elevation = item.getAltitude();
        geoidHeight = item.getElevation();
        time = item.getTimeStamp();
        if (!Double.isNaN(item.getSpeed())) {
            garminPointExtension = new GarminPointExtension();
            garminPointExtension.speed = item.getSpeed();
        }
    }

    public RouteItem makeTrackPoint(boolean geoidHeightCanBeElevation) {
        RouteItem item = new RouteItem(wgs);
        if (geoidHeightCanBeElevation) {
            item.setAltitude(elevation);
            item.setElevation(geoidHeight);
        } else {
            item.setElevation(elevation);
        }
        item.setTimeStamp(time);
        if (garminPointExtension != null) {
            item.setSpeed(garminPointExtension.speed);
        }
        return item;
    }
}
