package nl.teltevex.topogps.waypoint;

import android.content.Context;
import android.widget.TextView;

import nl.teltevex.topogps.marker.Marker;

/**
 * The label beside a marker icon; it carries the marker manager ID of that icon.
 */
public class WaypointLabel extends TextView {

    private final Marker marker;
    private final int markerManagerID;

    public WaypointLabel(Context context, Marker marker, int markerManagerID) {
        super(context);
        this.marker = marker;
        this.markerManagerID = markerManagerID;
        setSingleLine(true);
    }

    public Marker getMarker() {
        return marker;
    }

    public int getMarkerManagerID() {
        return markerManagerID;
    }
}
