/*
 * Tracks map markers and decides which of them get icon and label views. A marker is shown only
 * when scale divided by pixel density reaches both of its minimum scales and its point lies in
 * xyRect. Adding or removing markers can recompute the minimum scales, either inline or on one
 * background thread; that thread's result is posted back through a Handler and matched to markers
 * by list index. Scale, viewport and rotation changes, and marker changes when asked, end in
 * updateMarkerVisibilities. It adds or drops views, refreshes positions and then places labels,
 * hiding any label that would overlap another marker's icon or a later label.
 */
package nl.teltevex.topogps.marker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import nl.teltevex.topogps.layouts.MarkerLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.mapview.ScreenCoverHeights;
import nl.teltevex.topogps.mapviewmanager.mapview.ScreenCoverHeightsProvider;
import nl.teltevex.topogps.marker.markerview.MarkerIconView;
import nl.teltevex.topogps.marker.markerview.MarkerIconViewManager;
import nl.teltevex.topogps.marker.markerview.MarkerLabelViewManager;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Predicate;
import nl.teltevex.topogps.waypoint.WaypointLabel;

public class MarkerManager {

    private MarkerIconViewManager iconViewManager;
    private MarkerLabelViewManager labelViewManager;

    private float pixelDensity;
    /**
     * Compared with each marker's minimum scales in isMarkerVisible; setScale keeps it in step
     * with scale.
     */
    private double scaleDivPixelDensity;

    /**
     * When false, views are added and removed without animation, whatever fade request the caller
     * makes.
     */
    private boolean allowAnimations = true;
    private boolean updateMinimumScalesAsynchronously = true;

    /**
     * Orders given by addMarkers with BOTTOM count down from -1, while addMarker and TOP count up
     * from 0, so the two ranges never meet.
     */
    private int minimumOrder = -1;
    private int maximumOrder = 0;

    /**
     * Next ID for a new icon view; it only grows. A label view receives its icon's ID, so
     * intersectsWithMarkerIconViews can skip the label's own icon.
     */
    private int lastUsedMarkerViewID = 0;

    /**
     * Container size in pixels, read only by isFullyVisible; both stay 0 until
     * setContainerDimensions is called.
     */
    private int containerWidth;
    private int containerHeight;

    /**
     * Sorted by x coordinate in updateMinimumScales and replaced by a new list in removeMarkers,
     * so list index does not follow marker order.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Alternative label positions, tried in array order by tryToMakeFullyVisible and
     * setActiveLabelVisiblityIfPossible; CENTER is not among them.
     */
    private MarkerLabelPosition[] possibleLabelPositions = new MarkerLabelPosition[4];

    private double scale = 1f;
    /**
     * Map rotation in degrees, converted with Math.toRadians in setActiveLabelVisibilities.
     */
    private float rotationAngle = 0;
    /**
     * Viewport in map (DB) coordinates, set by updateViewport; isMarkerVisible tests marker points
     * against it, and its center anchors label placement.
     */
    private DBRect xyRect = new DBRect();

    /**
     * A single thread, so minimum-scale computations run one at a time in submission order; after
     * destroy shuts it down, asynchronous updateMinimumScales calls do nothing.
     */
    private ExecutorService minimumScaleCalculatorExecutor = Executors.newSingleThreadExecutor();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this manager; computed minimum scales are applied on that thread.
     */
    private Handler minimumScaleHandler = new Handler();
    /**
     * Kept so a newer updateMinimumScales call can cancel a computation that has not finished.
     */
    private Future<?> lastSubmittedTask = null;

    private ScreenCoverHeightsProvider screenCoverHeightsProvider = null;

    public MarkerManager(Context context, float pixelDensity) {
        this.pixelDensity = pixelDensity;
        iconViewManager = new MarkerIconViewManager(context, pixelDensity);
        labelViewManager = new MarkerLabelViewManager(context, pixelDensity);
        // Derives scaleDivPixelDensity from the density stored above; the visibility pass it
        // triggers has no markers yet.
        setScale(1);
        // Possible marker position: right(0), left(1), below(2), above(3).
        possibleLabelPositions[0] = MarkerLabelPosition.RIGHT_OF_ICON;
        possibleLabelPositions[1] = MarkerLabelPosition.LEFT_OF_ICON;
        possibleLabelPositions[2] = MarkerLabelPosition.BELOW_ICON;
        possibleLabelPositions[3] = MarkerLabelPosition.ABOVE_ICON;
    }

    public void setMarkerLabelForegroundColor(int color){
        labelViewManager.setTextForegroundColor(color);
    }

    public void setMarkerLabelBackgroundColor(int color){
        labelViewManager.setTextBackgroundColor(color);
    }

    public void setContainerDimensions(int width, int height){
        containerWidth = width;
        containerHeight = height;
    }

    public void destroy(){
        // Interrupts a running minimum-scale computation and refuses new ones; markers keep
        // whatever minimum scales they already have.
        this.minimumScaleCalculatorExecutor.shutdownNow();
    }

    public void setLabelTextSize(int unit, float size){
        labelViewManager.setTextSize(unit,size);
    }

    /**
     * When a lot of markers are added or removed, the marker minimum scales need to be calculated.
     * The minimum scales calculation can be forced to be done synchronously or asynchronously (default).
     * @param updateMinimumScalesAsynchronously true to calculate the minimum scales on a background thread
     */
    public void setUpdateMinimumScalesAsynchronously(boolean updateMinimumScalesAsynchronously){
        this.updateMinimumScalesAsynchronously = updateMinimumScalesAsynchronously;
    }

    public void setMapLayerRotationAngle(float angle, boolean animate, long animateDuration){
        rotationAngle = angle;
        iconViewManager.setMapLayerRotationAngle(angle, animate, animateDuration);
        labelViewManager.setMapLayerRotationAngle(angle, animate, animateDuration);
        // Rotation changes which label sides fit and which rectangles overlap, so labels are
        // placed again without fading.
        updateMarkerVisibilities(false);
    }

    public void setAllowAnimations(boolean allowAnimations){
        this.allowAnimations = allowAnimations;
    }

    /**
     * Both managers get the same offsets, which viewRect for icons depends on.
     */
    public void setOffset(int offsetX, int offsetY) {
        iconViewManager.setOffset(offsetX, offsetY);
        labelViewManager.setOffset(offsetX, offsetY);
    }

    public void setScreenCoverHeightsProvider(ScreenCoverHeightsProvider screenCoverHeightsProvider){
        this.screenCoverHeightsProvider = screenCoverHeightsProvider;
    }

    /**
     * The label manager is added after the icon manager, so by default labels draw above icons;
     * bringToFront keeps that order.
     */
    public void addToViewGroup(ViewGroup viewGroup){
        viewGroup.addView(iconViewManager);
        viewGroup.addView(labelViewManager);
    }
    public void bringToFront(ViewGroup viewGroup){
        viewGroup.bringChildToFront(iconViewManager);
        viewGroup.bringChildToFront(labelViewManager);
    }

    /**
     * Puts the marker above all earlier ones with minimum scale 0, so until minimum scales are
     * computed only its minimal minimum scale and the viewport limit it.
     */
    public void addMarker(Marker marker, boolean updateMarkerVisibilities){
        marker.setOrder(maximumOrder);
        marker.setMinimumScale(0);
        maximumOrder++;
        markers.add(marker);
        if (updateMarkerVisibilities){
            // Minimum scales are updated first; in asynchronous mode the visibility pass here
            // still sees the old values, and another pass runs after the result arrives.
            updateMinimumScales();
            updateMarkerVisibilities(false);
        }
    }

    public void addMarkers(List<Marker> markers, boolean updateMarkerVisibilities, MarkerStackPosition markerStackPosition){
        // An empty list returns before any order is used or minimum scales are recomputed.
        if (markers.size() == 0){
            return;
        }

        // BOTTOM gives each marker an order below all earlier ones, e.g. -1 then -2 on a first
        // call; TOP counts up from maximumOrder the way addMarker does.
        switch (markerStackPosition){
            case BOTTOM:
                for (Marker m : markers){
                    m.setOrder(minimumOrder);
                    // Minimum scale 10 keeps the new markers hidden while scale divided by pixel
                    // density is below 10, until updateMinimumScales assigns real values.
                    m.setMinimumScale(10);
                    minimumOrder--;
                }
                break;
            case TOP:
                for (Marker m : markers){
                    m.setOrder(maximumOrder);
                    m.setMinimumScale(10);
                    maximumOrder++;
                }
                break;
        }
        // With updateMarkerVisibilities false, these markers keep minimum scale 10 until
        // updateMinimumScales runs.
        this.markers.addAll(markers);
        if (updateMarkerVisibilities) {
            updateMinimumScales();
            updateMarkerVisibilities(false);
        }
    }

    /**
     * Removes markers matching the predicate
     * @param predicate the marker needs to match this in order to be removed
     */
    public void removeMarkers(Predicate<Marker> predicate, boolean updateMarkerVisibilities){
        List<Marker> markersToRemove = filterMarkers(predicate);
        if (markersToRemove.size() == 0){
            return;
        }
        for (Marker m : markersToRemove){
            // Views go first, while the markers are still in the list; the animation flag here is
            // allowAnimations itself, not a fade request.
            iconViewManager.removeMarker(m, allowAnimations);
            labelViewManager.removeMarker(m, allowAnimations);
        }
        // A new list replaces the old one, so a background minimum-scale task keeps working on its
        // own copy.
        this.markers = inverseFilterMarkers(predicate);
        if (updateMarkerVisibilities) {
            updateMinimumScales();
            updateMarkerVisibilities(false);
        }
    }

    public void removeMarker(int LID, MarkerSource markerSource, boolean updateMarkerVisibilities){
        // Both the local ID and the source must match, so equal IDs from other sources are kept.
        removeMarkers(m -> m.getMarkerIdentifier().LID == LID && m.getSource() == markerSource, updateMarkerVisibilities);
    }

    public void removeMarker(String uniqueID, MarkerSource markerSource, boolean updateMarkerVisibilities){
        // uniqueID must not be null, since equals is called on it; a marker whose uniqueID is null
        // never matches.
        removeMarkers(m -> uniqueID.equals(m.getMarkerIdentifier().uniqueID) && m.getSource() == markerSource, updateMarkerVisibilities);
    }

    public void removeMarkers(String parentID, MarkerSource markerSource, boolean updateMarkerVisibilities){
        // The same rule holds for parentID: the argument must not be null, and a marker with a
        // null parentID never matches.
        removeMarkers(m -> parentID.equals(m.getMarkerIdentifier().parentID) && m.getSource() == markerSource, updateMarkerVisibilities);
    }

    public void removeMarkers(MarkerSource markerSource, boolean updateMarkerVisibilities){
        removeMarkers(m -> m.getSource() == markerSource, updateMarkerVisibilities);
    }

    /**
     * Keeps list order; capacity is the full size because every marker may match.
     */
    private ArrayList<Marker> filterMarkers(Predicate<Marker> markerPredicate){
        ArrayList<Marker> filteredMarkers = new ArrayList<>(markers.size());
        for (Marker m : markers){
            if (markerPredicate.test(m)){
                filteredMarkers.add(m);
            }
        }
        return filteredMarkers;
    }
    private ArrayList<Marker> inverseFilterMarkers(Predicate<Marker> markerPredicate){
        ArrayList<Marker> filteredMarkers = new ArrayList<>(markers.size());
        for (Marker m : markers){
            if (!markerPredicate.test(m)){
                filteredMarkers.add(m);
            }
        }
        return filteredMarkers;
    }

    public void setScale(double scale) {
        this.scale = scale;
        // E.g. scale 3 on pixel density 2 gives 1.5, which hides every marker whose minimum scale
        // is above 1.5.
        scaleDivPixelDensity = scale/pixelDensity;
        iconViewManager.setScale(scale);
        labelViewManager.setScale(scale);
        updateMarkerVisibilities(false);
    }

    /**
     * Updates xyRect, since the view changed.
     */
    public void updateViewport(int viewLeft, int viewTop, int viewRight, int viewBottom) {
        DBRect viewRectInDBCoordinates = new DBRect();
        // Viewport edges arrive in pixels and are divided by scale into map coordinates; e.g. left
        // 400 at scale 2 becomes 200.
        viewRectInDBCoordinates.left = viewLeft / scale;
        viewRectInDBCoordinates.top = viewTop / scale;
        viewRectInDBCoordinates.right = viewRight / scale;
        viewRectInDBCoordinates.bottom = viewBottom / scale;
        // The margin is fixed in pixels and converted with the same scale, so it spans the same
        // screen distance at every zoom; at scale 2 it is -10 map units.
        double labelMarginInPixels = -20;
        double labelMarginInDBCoordinates = labelMarginInPixels / scale;
        xyRect = viewRectInDBCoordinates.cropWithMargin(labelMarginInDBCoordinates);
        updateMarkerVisibilities(false);
    }

    public void updateMarkerVisibilities(boolean fadeInAffectedMarkers){
        // Every marker is checked, not only those near the viewport, so markers that left it lose
        // their views.
        for (Marker m : markers){
            addOrRemoveViewsForMarker(m, fadeInAffectedMarkers);
        }
        // Positions are refreshed before label placement because setActiveLabelVisibilities needs
        // current icon positions.
        iconViewManager.updatePositions();
        labelViewManager.updatePositions();
        setActiveLabelVisibilities(fadeInAffectedMarkers);
    }

    public void refreshMarkerIcon(Marker marker){
        if (marker.getIconView() == null){
            return;
        }
        iconViewManager.removeMarker(marker, false);
        labelViewManager.removeMarker(marker, false);
        // Both views are re-added without animation, and only if the marker is still visible. A
        // new icon gets the next view ID, and the new label carries it.
        addOrRemoveViewsForMarker(marker, false);
    }

    private void addOrRemoveViewsForMarker(Marker marker, boolean fadeIn){
        if (isMarkerVisible(marker)){
            if (marker.getIconView() == null){
                // add a view for the marker icon as well
                iconViewManager.addMarker(marker, lastUsedMarkerViewID, fadeIn && allowAnimations);
                lastUsedMarkerViewID++;
            }
            if (marker.getLabelView() == null){
                int markerIconViewID;
                // The label takes its icon's ID; without an icon view it takes the next unused ID.
                if (marker.getIconView() != null){
                    markerIconViewID = marker.getIconView().getMarkerManagerID();
                } else {
                    markerIconViewID = lastUsedMarkerViewID;
                }

                labelViewManager.addMarker(marker, markerIconViewID, fadeIn && allowAnimations);
            }
        }
        // Remove a view if a marker is not visible.
        // Removing is in principle only needed just before the marker becomes invisible.
        // However, this relatively simple function is also called when a marker has become invisible.
        // The function handles this use case as well.
        else {
            // Removal passes the fade flag on, so views leaving during a fading pass fade out when
            // animations are allowed.
            if (marker.getIconView() != null){
                iconViewManager.removeMarker(marker, fadeIn && allowAnimations);
            }
            if (marker.getLabelView() != null){
                labelViewManager.removeMarker(marker, fadeIn && allowAnimations);
            }
        }
    }

    private boolean isMarkerVisible(Marker marker){
        // Check minimal minimum scale first
        if (scaleDivPixelDensity < marker.getMinimalMinimumScale()){
            return false;
        }
        // Check minimum scale
        else if (scaleDivPixelDensity < marker.getMinimumScale()){
            return false;
        }
        // Check visibility inside the bounding box
        else {
            return xyRect.containsPoint(marker.get_xy());
        }
    }

    public void updateMarkerViewPositions(){
        iconViewManager.updatePositions();
        labelViewManager.updatePositions();
    }

    public void updateMinimumScales(){

        // A newer request supersedes the last one: cancel(true) stops it if it has not started and
        // interrupts it if it is running.
        if (lastSubmittedTask != null){
            lastSubmittedTask.cancel(true);
        }

        //Sort the marker array by x coordinate.
        Collections.sort(markers, (o1, o2) -> Double.compare(o1.get_xy().x, o2.get_xy().x));

        // The sort above runs on this thread in both modes, so the calculator gets geometries in
        // ascending x order, one per marker at the same index.
        if (updateMinimumScalesAsynchronously){
            // After destroy the executor refuses work, so nothing is computed and markers keep
            // their current minimum scales.
            if (minimumScaleCalculatorExecutor.isTerminated()){
                return;
            }
            if (minimumScaleCalculatorExecutor.isShutdown()){
                return;
            }
            try {
                // The list and its geometries are copied here, so the background thread never
                // reads markers, which this thread may sort or replace meanwhile.
                final ArrayList<Marker> markersCopy = new ArrayList<>(markers);
                final ArrayList<MarkerGeometry> geometries = mapGeometries(markersCopy);
                final Runnable minimumScalesCalculator = () -> {

                    final List<Double> minimumScales = MarkerMinimumScaleCalculator.computeMinimumScales(geometries);
                    geometries.clear();
                    minimumScaleHandler.post(() -> {
                        // Runs on the Handler's thread; scales are matched to markersCopy by
                        // index, the order the geometries were built in, so later changes to
                        // markers cannot shift them.
                        setMinimumScales(minimumScales, markersCopy);

                        minimumScales.clear();
                        markersCopy.clear();
                        // The visibility pass runs as a separate message 100 ms later, on the same
                        // thread.
                        minimumScaleHandler.postDelayed(() -> updateMarkerVisibilities(false), 100);
                    });
                };

                // Any exception from copying or submitting is swallowed, leaving the minimum
                // scales as they were.
                lastSubmittedTask = minimumScaleCalculatorExecutor.submit(minimumScalesCalculator);
            }
            catch (Exception ignore){}
        }
        else {
            // Synchronous mode works on the live list right after sorting, so scale i belongs to
            // markers.get(i).
            List<Double> minimumScales = MarkerMinimumScaleCalculator.computeMinimumScales(mapGeometries(markers));
            setMinimumScales(minimumScales, markers);
            updateMarkerVisibilities(false);
        }
    }

    private void setMinimumScales(List<Double> minimumScales, List<Marker> markers){
        // Only the common length is applied; if fewer scales come back, the remaining markers keep
        // their old values.
        for (int i = 0; i < Math.min(minimumScales.size(), markers.size()); i++) {
            markers.get(i).setMinimumScale(minimumScales.get(i));
        }
    }

    private ArrayList<MarkerGeometry> mapGeometries(List<Marker> markers){
        ArrayList<MarkerGeometry> geometries = new ArrayList<>(markers.size());
        for (Marker m : markers){
            geometries.add(m.getGeometry());
        }
        return geometries;
    }

    /**
     *
     * @param viewRect rectangle of the view, with its pivot point
     * @param coverHeights height to subtract from view
     * @param viewCenter center of the view
     * @param xDir cosine of the rotation angle
     * @param yDir sine of the rotation angle
     * @return true if the rotated viewRect is fully inside the visible part of the view
     */
    private boolean isFullyVisible(ViewRect viewRect, ScreenCoverHeights coverHeights, DBPoint viewCenter, float xDir, float yDir){
        // If not rotated, view left/right/top/bottom are equal to map left/right/top/bottom.

        double mapLeftWithBuffer = viewCenter.x - containerWidth/2d + coverHeights.left;
        // Visible part of the container in pixels around viewCenter, reduced by the cover heights;
        // e.g. width 1080, center x 540, left cover 100 and right cover 0 give 100 to 1080.
        double mapRightWithBuffer = viewCenter.x + containerWidth/2d - coverHeights.right;
        double mapTopWithBuffer = viewCenter.y - containerHeight/2d + coverHeights.top;
        double mapBottomWithBuffer = viewCenter.y + containerHeight/2d - coverHeights.bottom;

        // Rotate the view rect around its pivot point
        double viewLeftRelativeToPivotPoint = viewRect.left + viewRect.pivotX - viewCenter.x;
        double viewTopRelativeToPivotPoint = viewRect.top + viewRect.pivotY - viewCenter.y;

        // The rect's pivot point is rotated about viewCenter and the rect is laid back around it
        // at its unrotated size. With no rotation (xDir 1, yDir 0) rotatedViewLeft equals
        // viewRect.left, so this is a plain containment test. All four edges must lie inside, and
        // an edge exactly on a bound counts as inside.
        double rotatedViewLeft = viewCenter.x + viewLeftRelativeToPivotPoint * xDir - viewTopRelativeToPivotPoint * yDir - viewRect.pivotX;
        double rotatedViewRight = viewCenter.x + (viewRect.right - viewRect.left) + viewLeftRelativeToPivotPoint * xDir - viewTopRelativeToPivotPoint * yDir - viewRect.pivotX;
        double rotatedViewTop = viewCenter.y + viewLeftRelativeToPivotPoint * yDir + viewTopRelativeToPivotPoint * xDir - viewRect.pivotY;
        double rotatedViewBottom = viewCenter.y + (viewRect.bottom - viewRect.top) + viewLeftRelativeToPivotPoint * yDir + viewTopRelativeToPivotPoint * xDir - viewRect.pivotY;

        // Check that the rotated view rectangle is in the map rectangle
        return ((rotatedViewLeft >= mapLeftWithBuffer && rotatedViewLeft <= mapRightWithBuffer)
                && (rotatedViewRight >= mapLeftWithBuffer && rotatedViewRight <= mapRightWithBuffer)
                && (rotatedViewTop >= mapTopWithBuffer && rotatedViewTop <= mapBottomWithBuffer)
                && (rotatedViewBottom >= mapTopWithBuffer && rotatedViewBottom <= mapBottomWithBuffer));
    }

    // Heights of the screen parts that are covered; all zero without a provider
    private ScreenCoverHeights getCoverHeights(){
        if (screenCoverHeightsProvider == null){
            return new ScreenCoverHeights(0,0,0,0);
        } else {
            return screenCoverHeightsProvider.getScreenCoverHeights();
        }
    }

    /**
     * Sets the visibility of the labels of active marker views.
     * Markers that overlap with other marker labels are not allowed.
     * Precondition: marker icon view positions are up-to-date.
     */
    public void setActiveLabelVisibilities(boolean fadeInAffectedMarkers){
        // Only labels that currently have views take part; with none, no layout is requested.
        FList<WaypointLabel> activeLabels = labelViewManager.getActiveMarkerViews();
        if (activeLabels.size() == 0){
            return;
        }

        //Center of viewport, in pixels.
        DBPoint viewportCenter = xyRect.getCenter();
        // xyRect's center is turned into pixels in the label manager's frame: subtract the offset,
        // then multiply by scale; e.g. center x 500, offset 100 and scale 2 give 800.
        double centerX = (viewportCenter.x - labelViewManager.getHorizontalOffset()) * scale;
        double centerY = (viewportCenter.y - labelViewManager.getVerticalOffset()) * scale;
        viewportCenter = new DBPoint(centerX, centerY);

        float rotationRadians = (float) Math.toRadians(rotationAngle);
        // Cosine and sine of the map rotation, shared by every rectangle test in this pass.
        float xDir = (float) Math.cos(rotationRadians);
        float yDir = (float) Math.sin(rotationRadians);

        ScreenCoverHeights coverHeights = getCoverHeights();

        // Labels are handled in list order, and each is tested only against labels after it, so a
        // label can be hidden because of a later one; the last label is checked against icons
        // only.
        for (int i = 0; i < activeLabels.size(); i++){
            WaypointLabel label = activeLabels.get(i);
            // Moves the label to a side where it fits on screen if its current side does not; the
            // overlap test then starts from that position.
            tryToMakeFullyVisible(label, coverHeights, viewportCenter, xDir, yDir);
            boolean visibleLabel = setActiveLabelVisiblityIfPossible(label, i, xDir, yDir);
            if (!visibleLabel){
                // A label with no position free of overlap is hidden rather than removed, so it
                // keeps its view and can return on the next pass.
                label.setVisibility(View.INVISIBLE);
            }
        }

        labelViewManager.requestLayout();
    }

    private void tryToMakeFullyVisible(WaypointLabel labelViewToTest, ScreenCoverHeights coverHeights, DBPoint viewportCenter, float xDir, float yDir){
        ViewGroup.LayoutParams labelParams = labelViewToTest.getLayoutParams();
        // Labels with other layout params have no switchable position and are left as they are.
        if (!(labelParams instanceof MarkerLayout.LabelLayoutParams)){
            return;
        }
        int labelWidth = labelViewToTest.getMeasuredWidth();
        int labelHeight = labelViewToTest.getMeasuredHeight();
        MarkerLayout.LabelLayoutParams labelLayoutParams = (MarkerLayout.LabelLayoutParams) labelParams;
        // The rect comes from the layout params and measured size, so it reflects the position
        // stored in the params.
        ViewRect labelRect = labelLayoutParams.viewRect(scale, labelWidth, labelHeight, labelViewManager.getHorizontalOffset(), labelViewManager.getVerticalOffset());
        boolean fullyVisible = isFullyVisible(labelRect, coverHeights, viewportCenter, xDir, yDir);
        if (fullyVisible){
            return;
        }
        // A centered label stays centered even when it sticks out.
        if (labelLayoutParams.position == MarkerLabelPosition.CENTER){
            return;
        }

        // Takes the first other side that fits fully; if none fits, the position is left unchanged
        // and the overlap test decides.
        for (MarkerLabelPosition position : possibleLabelPositions){
            if (labelLayoutParams.position == position){
                continue;
            }
            labelRect = labelLayoutParams.viewRect(position, scale, labelWidth, labelHeight, labelViewManager.getHorizontalOffset(), labelViewManager.getVerticalOffset());
            fullyVisible = isFullyVisible(labelRect, coverHeights, viewportCenter, xDir, yDir);
            if (!fullyVisible){
                continue;
            }
            if (labelLayoutParams.position == MarkerLabelPosition.CENTER){
                continue;
            }
            labelLayoutParams.position = position;
            labelViewToTest.setLayoutParams(labelLayoutParams);
            return;
        }
    }

    /**
     * Tests one given position: the label passes only if, placed there, it overlaps no other
     * marker's active icon and no label after indexOfLabel. On success it moves there and is made
     * visible; on failure nothing changes, so the caller can try another position.
     */
    private boolean setActiveLabelVisiblityIfPossible(WaypointLabel labelViewToTest, int indexOfLabel, MarkerLabelPosition preferPosition, float xDir, float yDir){
        ViewGroup.LayoutParams labelParams = labelViewToTest.getLayoutParams();
        int labelWidth = labelViewToTest.getMeasuredWidth();
        int labelHeight = labelViewToTest.getMeasuredHeight();
        if (!(labelParams instanceof MarkerLayout.LabelLayoutParams)){
            return false;
        }
        MarkerLayout.LabelLayoutParams labelLayoutParams = (MarkerLayout.LabelLayoutParams) labelParams;
        ViewRect labelRect = labelLayoutParams.viewRect(preferPosition, scale, labelWidth, labelHeight, labelViewManager.getHorizontalOffset(), labelViewManager.getVerticalOffset());
        // Passing the label's own ID lets its own icon be ignored.
        boolean labelRectOverlapsWithAnIcon = intersectsWithIcons(labelRect,labelViewToTest.getMarkerManagerID(), xDir, yDir);
        if (labelRectOverlapsWithAnIcon){
            return false;
        }
        // Only labels from indexOfLabel + 1 on are checked; earlier labels have already been
        // placed or hidden in this pass.
        boolean labelRectOverlapsWithALabel = intersectsWithLabels(labelRect,indexOfLabel+1, xDir, yDir);
        if (labelRectOverlapsWithALabel){
            return false;
        }

        // Label layout params only need to be set if the position to use changes.
        if (labelLayoutParams.position != preferPosition){
            labelLayoutParams.position = preferPosition;
            labelViewToTest.setLayoutParams(labelLayoutParams);
        }

        // Set the visibility AFTER the layout parameters have been set.
        if (labelViewToTest.getVisibility() == View.INVISIBLE){
            labelViewToTest.setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * Makes the label visible in its current position if possible, otherwise in another possible position.
     * @return true if a position was found in which the label does not overlap with icons or later labels
     */
    private boolean setActiveLabelVisiblityIfPossible(WaypointLabel labelViewToTest, int indexOfLabel, float xDir, float yDir){
        ViewGroup.LayoutParams labelParams = labelViewToTest.getLayoutParams();
        if (!(labelParams instanceof MarkerLayout.LabelLayoutParams)){
            return false;
        }
        MarkerLayout.LabelLayoutParams labelLayoutParams = (MarkerLayout.LabelLayoutParams) labelParams;

        // Check if ANY position is OK

        // preferred
        boolean labelPositionOK = setActiveLabelVisiblityIfPossible(labelViewToTest,indexOfLabel,labelLayoutParams.position, xDir, yDir);
        if (labelPositionOK){
            return true;
        }

        // A centered label is not moved to other positions.
        if (labelLayoutParams.position == MarkerLabelPosition.CENTER){
            return false;
        }

        // other preferences
        for (MarkerLabelPosition position : possibleLabelPositions){
            // The current position has already failed, so the walk skips it.
            if (position == labelLayoutParams.position){
                continue;
            }
            labelPositionOK = setActiveLabelVisiblityIfPossible(labelViewToTest,indexOfLabel,position, xDir, yDir);
            if (labelPositionOK){
                return true;
            }
        }

        return false;
    }

    /**
     * @param labelViewRect rect of a label view in its preferred position. Should be computed using ViewRect rather than View.getRect).
     * @return true if the label intersects with already visible marker icons
     */
    private boolean intersectsWithIcons(ViewRect labelViewRect, int markerManagerID, float xDir, float yDir){
        // Every active icon is considered, wherever it lies; only the one sharing the label's ID
        // is passed over.
        FList<MarkerIconView> activeMarkerIconViews = iconViewManager.getActiveMarkerViews();
        return intersectsWithMarkerIconViews(labelViewRect, activeMarkerIconViews, markerManagerID, xDir, yDir);
    }

    private boolean intersectsWithMarkerIconViews(ViewRect labelViewRect, FList<MarkerIconView> activeMarkerIconViews, int markerManagerID, float xDir, float yDir){
        for (MarkerIconView iconView : activeMarkerIconViews){
            // The marker label belonging to this marker may intersect with this icon view
            if (iconView.getMarkerManagerID() == markerManagerID){
                continue;
            }
            // Icons go through the same rotated overlap test as labels, using their layout-param
            // rects.
            if (!intersectsViewViewRotated(labelViewRect, viewRect(iconView), xDir, yDir)){
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * @param label label view
     * @return rect of this label view in its preferred position (Don't use View.getRect, read the correction rect from the label view).
     */
    private ViewRect viewRect(WaypointLabel label){
        ViewGroup.LayoutParams labelParams = label.getLayoutParams();
        // Other layout params fall back to a rect built from the view itself.
        if (labelParams instanceof MarkerLayout.LabelLayoutParams) {
            return ((MarkerLayout.LabelLayoutParams) labelParams).viewRect(scale, label.getMeasuredWidth(), label.getMeasuredHeight(), labelViewManager.getHorizontalOffset(), labelViewManager.getVerticalOffset());
        }
        else {
            return new ViewRect(label);
        }
    }

    /**
     * @param iconView marker icon view
     * @return rect of this icon view (Don't use View.getRect, read the correction rect from the icon view).
     */
    private ViewRect viewRect(MarkerIconView iconView){

        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        if (iconParams instanceof MarkerLayout.CenterLayoutParams) {
            // Icon rects use the label manager's offsets, which setOffset keeps equal to the icon
            // manager's.
            return ((MarkerLayout.CenterLayoutParams)iconParams).viewRect(scale, iconView.getMeasuredWidth(), iconView.getMeasuredHeight(), labelViewManager.getHorizontalOffset(), labelViewManager.getVerticalOffset());
        }
        else {
            return new ViewRect(iconView);
        }
    }

    /**
     * @param testedLabelViewRect rect of the label view being tested
     * @return true if labelRect overlaps with any active label.
     */
    private boolean intersectsWithLabels(ViewRect testedLabelViewRect, int startIndex, float xDir, float yDir){
        FList<WaypointLabel> activeLabelViews = labelViewManager.getActiveMarkerViews();
        // Labels before startIndex are not looked at, and a later label counts even if it ends up
        // hidden in this pass, since its visibility is not checked.
        for (int i = startIndex; i < activeLabelViews.size(); i++){
            WaypointLabel otherLabelView = activeLabelViews.get(i);
            ViewRect otherLabelViewRect = viewRect(otherLabelView);
            if (intersectsViewViewRotated(testedLabelViewRect, otherLabelViewRect, xDir, yDir )) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rotates both rects around their pivot points and checks whether their spans overlap,
     * horizontally as well as vertically.
     */
    private boolean intersectsViewViewRotated(ViewRect viewRect, ViewRect otherViewRect, float xDir, float yDir){
        // Absolute pivot points of both rects; each is rotated about the origin below and its rect
        // is laid back around it at its unrotated size.
        float pivotX = viewRect.pivotX + viewRect.left;
        float pivotY = viewRect.pivotY + viewRect.top;
        float otherPivotX = otherViewRect.pivotX + otherViewRect.left;
        float otherPivotY = otherViewRect.pivotY + otherViewRect.top;

        // With no rotation (xDir 1, yDir 0), rotatedLeft = left + pivotX - pivotX = left, so this
        // becomes an ordinary axis-aligned overlap test.
        float rotatedLeft = pivotX * xDir - pivotY * yDir - viewRect.pivotX;
        float rotatedRight = viewRect.right + rotatedLeft - viewRect.left;
        float otherRotatedLeft = otherPivotX * xDir - otherPivotY * yDir - otherViewRect.pivotX;
        float otherRotatedRight = otherViewRect.right + otherRotatedLeft - otherViewRect.left;

        boolean intersects = false;
        // Vertical spans are computed only when the horizontal spans overlap; edges that just
        // touch count as overlapping.
        if (rotatedLeft <= otherRotatedRight && rotatedRight >= otherRotatedLeft){
            float rotatedTop = pivotY * xDir + pivotX * yDir - viewRect.pivotY;
            float rotatedBottom = viewRect.bottom + rotatedTop - viewRect.top;
            float otherRotatedTop = otherPivotY * xDir + otherPivotX * yDir - otherViewRect.pivotY;
            float otherRotatedBottom = otherViewRect.bottom + otherRotatedTop - otherViewRect.top;
            if (rotatedTop <= otherRotatedBottom && rotatedBottom >= otherRotatedTop){
                intersects = true;
            }
        }
        return intersects;
    }

    public MarkerIconView findClosestActiveIconViewNear(DBPoint p, double rangeInMapDBCoord, Predicate<MarkerIconView> markerFilter){
        return iconViewManager.findClosestActiveIconViewNear(p, rangeInMapDBCoord, markerFilter);
    }
}
