/*
 * Kinds of waypoint; NORMAL, the only value, is the Waypoint default.
 */
package nl.teltevex.topogps.waypoint;

public enum WaypointType {
    NORMAL
}
