/*
 * A fixed-size icon view that keeps a reference to its marker and to the markerManagerID it was
 * given, so a touched icon leads back to both.
 */
package nl.teltevex.topogps.marker.markerview;

import android.content.Context;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.marker.Marker;

/**
 * The icon of a marker: a plain round shape.
 */
public class MarkerIconView extends View {

    /** Width and height of an icon, in points. */
    public static final float ICON_SIZE = 16f;

    private final Marker marker;
    private final int markerManagerID;
    private final int sizeInPixels;

    public MarkerIconView(Context context, Marker marker, int markerManagerID, int sizeInPixels) {
        super(context);
        this.marker = marker;
        this.markerManagerID = markerManagerID;
        this.sizeInPixels = sizeInPixels;
        setBackgroundResource(R.drawable.marker_icon);
    }

    public Marker getMarker() {
        return marker;
    }

    public int getMarkerManagerID() {
        return markerManagerID;
    }

    /**
     * Ignores the parent's size limits and is always exactly sizeInPixels square, e.g. 32 by 32
     * when the manager passes 16 points at density 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(sizeInPixels, sizeInPixels);
    }
}
