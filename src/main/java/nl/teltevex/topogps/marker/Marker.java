/*
 * Holds one map marker. Its identifier, source, xy position and title are fixed at construction,
 * while its stacking order, minimum scale and icon and label views change as it is laid out and
 * shown. getGeometry reads the current order, so a geometry taken before setOrder keeps the old
 * order.
 */
package nl.teltevex.topogps.marker;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.marker.markerview.MarkerIconView;
import nl.teltevex.topogps.waypoint.WaypointLabel;

/**
 * A marker at an xy position of the map, with the title its label shows. MarkerManager sets its
 * order and minimum scale; the view managers set its icon and label views while it is shown.
 */
public class Marker {

    /**
     * Keeps the three identifying values together. equals is not overridden here, so two
     * identifiers match only when they are the same object.
     */
    public static class MarkerIdentifier {
        public final int LID;
        public final String uniqueID;
        public final String parentID;

        public MarkerIdentifier(int LID, String uniqueID, String parentID) {
            this.LID = LID;
            this.uniqueID = uniqueID;
            this.parentID = parentID;
        }
    }

    private final MarkerIdentifier markerIdentifier;
    private final MarkerSource source;
    private final DBPoint xy;
    private final String title;

    /**
     * Higher orders stack above lower ones. The view managers keep their views sorted by this
     * value, and the scale calculator makes lower orders give way to higher ones.
     */
    private int order = 0;
    /**
     * 0 means visible at any scale; the calculator also gives 0 to a marker that overlaps nothing
     * above it.
     */
    private double minimumScale = 0;
    private double minimalMinimumScale = 0;

    /**
     * Null while the marker is not shown; the managers' removeMarker methods return early on null.
     */
    private MarkerIconView iconView = null;
    private WaypointLabel labelView = null;

    public Marker(MarkerIdentifier markerIdentifier, MarkerSource source, DBPoint xy, String title) {
        this.markerIdentifier = markerIdentifier;
        this.source = source;
        this.xy = xy;
        this.title = title;
    }

    public MarkerIdentifier getMarkerIdentifier() {
        return markerIdentifier;
    }

    public MarkerSource getSource() {
        return source;
    }

    public DBPoint get_xy() {
        return xy;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public double getMinimumScale() {
        return minimumScale;
    }

    public void setMinimumScale(double minimumScale) {
        this.minimumScale = minimumScale;
    }

    /**
     * The marker never shows below this scale, whatever its computed minimum scale.
     */
    public double getMinimalMinimumScale() {
        return minimalMinimumScale;
    }

    public MarkerGeometry getGeometry() {
        return new MarkerGeometry(xy, MarkerIconView.ICON_SIZE, MarkerIconView.ICON_SIZE, order);
    }

    public MarkerIconView getIconView() {
        return iconView;
    }

    public void setIconView(MarkerIconView iconView) {
        this.iconView = iconView;
    }

    public WaypointLabel getLabelView() {
        return labelView;
    }

    public void setLabelView(WaypointLabel labelView) {
        this.labelView = labelView;
    }
}
