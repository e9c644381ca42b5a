/*
 * Creates a text label for each shown marker with the current colours and text size, places it
 * right of the icon, and links marker and label both ways. Each style setter stores the new value
 * for later labels and applies it at once to the active ones. Labels already being removed are no
 * longer in the list and keep the old style.
 */
package nl.teltevex.topogps.marker.markerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.layouts.MarkerLayout;
import nl.teltevex.topogps.marker.Marker;
import nl.teltevex.topogps.marker.MarkerLabelPosition;
import nl.teltevex.topogps.misc.PointsPixels;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.WaypointLabel;

/**
 * Holds the labels of the markers that are shown; each shows its marker's title.
 */
public class MarkerLabelViewManager extends MarkerLayout {

    private final PointsPixels pointsPixels;
    /** Labels shown and not being removed, by ascending marker order. */
    private final FList<WaypointLabel> activeMarkerViews = new FList<>();

    /**
     * The defaults come from the app's colour resources and 12 sp; only the setters below change
     * them.
     */
    private int textForegroundColor;
    private int textBackgroundColor;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float textSize = 12f;

    public MarkerLabelViewManager(Context context, float pixelDensity) {
        super(context);
        pointsPixels = new PointsPixels(pixelDensity);
        textForegroundColor = context.getResources().getColor(R.color.marker_label_foreground, null);
        textBackgroundColor = context.getResources().getColor(R.color.marker_label_background, null);
    }

    public void addMarker(Marker marker, int markerIconViewID, boolean fadeIn) {
        WaypointLabel label = new WaypointLabel(getContext(), marker, markerIconViewID);
        label.setText(marker.getTitle());
        label.setTextColor(textForegroundColor);
        label.setBackgroundColor(textBackgroundColor);
        label.setTextSize(textSizeUnit, textSize);
        // Horizontal padding only: 2 points, e.g. 6 pixels at density 3.
        int padding = pointsPixels.pixels(2);
        label.setPadding(padding, 0, padding, 0);
        // The label starts right of the icon, with a small gap.
        float anchorDistance = pointsPixels.pixelsF(MarkerIconView.ICON_SIZE / 2 + 2);
        label.setLayoutParams(new LabelLayoutParams(marker.get_xy(), MarkerLabelPosition.RIGHT_OF_ICON, anchorDistance));
        marker.setLabelView(label);
        // Same ordered insertion as for the icons, so both active lists follow one marker order.
        int index = 0;
        while (index < activeMarkerViews.size() && activeMarkerViews.get(index).getMarker().getOrder() < marker.getOrder()) {
            index++;
        }
        activeMarkerViews.add(index, label);
        addMarkerView(label, fadeIn);
    }

    public void removeMarker(Marker marker, boolean animate) {
        WaypointLabel label = marker.getLabelView();
        if (label == null) {
            return;
        }
        // Cleared first, so a second call for this marker returns at the early check.
        marker.setLabelView(null);
        activeMarkerViews.remove(label);
        removeMarkerView(label, animate);
    }

    public FList<WaypointLabel> getActiveMarkerViews() {
        return activeMarkerViews;
    }

    public void setTextForegroundColor(int color) {
        textForegroundColor = color;
        for (WaypointLabel label : activeMarkerViews) {
            label.setTextColor(color);
        }
    }

    public void setTextBackgroundColor(int color) {
        textBackgroundColor = color;
        for (WaypointLabel label : activeMarkerViews) {
            label.setBackgroundColor(color);
        }
    }

    public void setTextSize(int unit, float size) {
        textSizeUnit = unit;
        textSize = size;
        // Each label is measured again with no size limit, so its measured width and height follow
        // the new text size at once.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (WaypointLabel label : activeMarkerViews) {
            label.setTextSize(unit, size);
            label.measure(unspecified, unspecified);
        }
    }
}
