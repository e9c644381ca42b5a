/*
 * A mutable record with plain getters and setters. The WGS position has no setter, so only the
 * constructors set it. The copy constructor makes new point objects for both positions, so moving
 * the copy's points leaves the original alone. Strings, the type and the two Date objects are
 * shared with the original.
 */
package nl.teltevex.topogps.waypoint;

import java.util.Date;

import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * A waypoint: a WGS position (x latitude, y longitude), optionally its position in the map's own
 * projection (the true position), a title and description, its database LID and dates.
 */
public class Waypoint {

    /**
     * A public field that is read and written directly; the copy constructor carries it over.
     */
    public WaypointType waypointType = WaypointType.NORMAL;

    /** -1 until the waypoint is saved. */
    private int LID = -1;
    /**
     * WaypointManager converts this position to map coordinates to place the waypoint's marker.
     */
    private DBPoint positionWGS;
    /**
     * Null until setTruePosition is called; a null value stays null when the waypoint is copied.
     */
    private GPoint truePosition = null;
    private String title = "";
    private String description = "";
    private Date creationDate = null;
    private Date updatedDate = null;

    public Waypoint(DBPoint positionWGS) {
        this.positionWGS = positionWGS;
    }

    public Waypoint(Waypoint waypoint) {
        this.waypointType = waypoint.waypointType;
        this.LID = waypoint.LID;
        // A new DBPoint is built from the old one, so the copy's position is a separate object.
        this.positionWGS = (waypoint.positionWGS == null) ? null : new DBPoint(waypoint.positionWGS);
        // A new GPoint is built with a fresh inner DBPoint and the same srsID, so changing the
        // copy's point does not touch the original.
        this.truePosition = (waypoint.truePosition == null) ? null
                : new GPoint(new DBPoint(waypoint.truePosition.point), waypoint.truePosition.srsID);
        this.title = waypoint.title;
        this.description = waypoint.description;
        // The Date instances are shared: setting a new date on either waypoint is independent, but
        // changing a shared Date in place shows in both.
        this.creationDate = waypoint.creationDate;
        this.updatedDate = waypoint.updatedDate;
    }

    public DBPoint getPositionWGS() {
        return positionWGS;
    }

    public GPoint getTruePosition() {
        return truePosition;
    }

    public void setTruePosition(GPoint truePosition) {
        this.truePosition = truePosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLID() {
        return LID;
    }

    public void setLID(int LID) {
        this.LID = LID;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }
}
