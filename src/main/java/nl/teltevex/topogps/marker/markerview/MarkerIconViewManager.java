/*
 * Creates an icon view for each shown marker, laid out by CenterLayoutParams at the marker's xy,
 * and links marker and view both ways. Removal clears that link before the view goes. The active
 * list follows marker order and is the list the nearest-icon search scans.
 */
package nl.teltevex.topogps.marker.markerview;

import android.content.Context;

import nl.teltevex.topogps.layouts.MarkerLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.marker.Marker;
import nl.teltevex.topogps.misc.PointsPixels;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Predicate;

/**
 * Holds the icon views of the markers that are shown.
 */
public class MarkerIconViewManager extends MarkerLayout {

    /**
     * Rounded once for every icon: 16 points at density 1.5 gives 24 pixels.
     */
    private final int iconSizeInPixels;
    /** Icons shown and not being removed, by ascending marker order. */
    private final FList<MarkerIconView> activeMarkerViews = new FList<>();

    public MarkerIconViewManager(Context context, float pixelDensity) {
        super(context);
        iconSizeInPixels = new PointsPixels(pixelDensity).pixels(MarkerIconView.ICON_SIZE);
    }

    public void addMarker(Marker marker, int markerManagerID, boolean fadeIn) {
        MarkerIconView iconView = new MarkerIconView(getContext(), marker, markerManagerID, iconSizeInPixels);
        iconView.setLayoutParams(new CenterLayoutParams(marker.get_xy()));
        marker.setIconView(iconView);
        // Inserts before the first view whose order is not lower, so a new view goes in front of
        // existing ones with the same order: with orders 1, 3, 3, 5, a new 3 gets index 1.
        int index = 0;
        while (index < activeMarkerViews.size() && activeMarkerViews.get(index).getMarker().getOrder() < marker.getOrder()) {
            index++;
        }
        activeMarkerViews.add(index, iconView);
        addMarkerView(iconView, fadeIn);
    }

    public void removeMarker(Marker marker, boolean animate) {
        MarkerIconView iconView = marker.getIconView();
        if (iconView == null) {
            return;
        }
        marker.setIconView(null);
        activeMarkerViews.remove(iconView);
        removeMarkerView(iconView, animate);
    }

    public FList<MarkerIconView> getActiveMarkerViews() {
        return activeMarkerViews;
    }

    /**
     * @return the shown icon nearest p (xy) within range that passes the filter, or null
     */
    public MarkerIconView findClosestActiveIconViewNear(DBPoint p, double rangeInMapDBCoord, Predicate<MarkerIconView> markerFilter) {
        MarkerIconView closest = null;
        // The range is the starting bound and the test is <=, so an icon exactly at the range
        // still counts. On equal distance the later, higher-order icon wins. The filter runs only
        // for icons within the bound.
        double closestDistance = rangeInMapDBCoord;
        for (MarkerIconView iconView : activeMarkerViews) {
            DBPoint xy = iconView.getMarker().get_xy();
            double distance = Math.hypot(xy.x - p.x, xy.y - p.y);
            if (distance <= closestDistance && markerFilter.test(iconView)) {
                closest = iconView;
                closestDistance = distance;
            }
        }
        return closest;
    }
}
