package nl.teltevex.topogps.mapviewmanager;

import android.content.Context;
import android.os.Build;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.layouts.AlignableLayout;
import nl.teltevex.topogps.layouts.FixedLayout;
import nl.teltevex.topogps.mapaddons.MapLabel;
import nl.teltevex.topogps.mapaddons.MapScale;
import nl.teltevex.topogps.mapaddons.NorthArrow;
import nl.teltevex.topogps.mapaddons.TopoButtonListener;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.misc.Corner;
import nl.teltevex.topogps.misc.PointsPixels;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.tools.IntTools;

/*
    MapViewAddOns

    All views for showing add-ons on MapView, putting them in right position and size
 */

public class MapViewAddOns {


    // data objects
    private final String cacheTitle;
    private final String mapTitle;
    private final float pixelDensity;

    // Views
    private final FixedLayout container;
    private final NorthArrow northArrow;
    private final MapLabel copyrightLabel;
    private final MapLabel cacheLabel;
    private final MapScale mapScale;

    // Layout parameters data
    private final PointsPixels pointsPixels;
    /**
     * Pixel distances from the container edges that the add-ons must stay inside. All start at 0
     * until setOffsets is called.
     */
    private int topOffsetInPixels   = 0;
    private int bottomOffsetInPixels= 0;
    private int leftOffsetInPixels  = 0;
    private int rightOffsetInPixels = 0;
    /**
     * Extra horizontal inset added on top of the left or right offset. It is assigned only in the
     * constructor, from pointsPixels.pixels(4).
     */
    private int leftMarginInPixels = 0;
    private int rightMarginInPixels = 0;

    private Corner mapViewCopyrightPosition = Corner.BOTTOM_LEFT;
    private Corner mapViewScalePosition     = Corner.BOTTOM_RIGHT;


    /**
     * Creates the four views, adds them to the container and lays them out once, so the instance
     * works at once. The container is kept so that bringToFront can reorder it later.
     */
    public MapViewAddOns(Context context, FixedLayout container, float pixelDensity, FormatSystemOfMeasurement formatSystemOfMeasurement) {
        cacheTitle = context.getResources().getString(R.string.cacheButton_cache);
        mapTitle   = context.getResources().getString(R.string.mapCopyright_map);
        northArrow     = new NorthArrow(context, pixelDensity);
        copyrightLabel = new MapLabel(context, pixelDensity, AlignableLayout.AlignableLayoutType.BOTTOM);
        cacheLabel     = new MapLabel(context, pixelDensity, AlignableLayout.AlignableLayoutType.TOP);
        // The scale bar needs projection parameters when it is built, so it starts with the WGS84
        // parameters created here.
        MapLayerProjectionParameters mapLayerProjectionParameters = new MapLayerProjectionParameters(ProjectionID.WGS84, 0, 0, 1.0d);
        mapScale = new MapScale(context, formatSystemOfMeasurement, mapLayerProjectionParameters, pixelDensity);

        pointsPixels = new PointsPixels(pixelDensity);
        // Both labels get 10 points of extra height on top of their content.
        cacheLabel.setAdditionalHeight(pointsPixels.pixels(10));
        copyrightLabel.setAdditionalHeight(pointsPixels.pixels(10));
        this.pixelDensity = pixelDensity;

        // add views to container
        // the views will be in the correct size and at the correct position after every call to 'updateLayout()'
        this.container = container;
        leftMarginInPixels = pointsPixels.pixels(4);
        rightMarginInPixels = pointsPixels.pixels(4);

        // By default, children added later are drawn above earlier ones, so the scale bar starts
        // on top; bringToFront changes this order.
        container.addView(cacheLabel);
        container.addView(northArrow);
        container.addView(copyrightLabel);
        container.addView(mapScale);

        updateLayout();
    }



    /**
     * Changing a corner runs updateLayout at once, so the view moves without a separate call;
     * setMapViewScalePosition works the same way.
     */
    public void setMapViewCopyrightPosition(Corner mapViewCopyrightPosition) {
        this.mapViewCopyrightPosition = mapViewCopyrightPosition;
        updateLayout();
    }

    public void setMapViewScalePosition(Corner mapViewScalePosition) {
        this.mapViewScalePosition = mapViewScalePosition;
        updateLayout();
    }


    public Corner getMapViewCopyrightPosition() {
        return mapViewCopyrightPosition;
    }

    public Corner getMapViewScalePosition() {
        return mapViewScalePosition;
    }



    /*
        setOffsets()

        Set the offsets where the views should stop.
     */
    public void setOffsets(int leftOffsetInPixels, int rightOffsetInPixels, int topOffsetInPixels, int bottomOffsetInPixels) {
        this.leftOffsetInPixels = leftOffsetInPixels;
        this.rightOffsetInPixels = rightOffsetInPixels;
        this.topOffsetInPixels = topOffsetInPixels;
        this.bottomOffsetInPixels = bottomOffsetInPixels;
        // All four offsets are stored before the single updateLayout call, so the views are placed
        // once with the complete set.
        updateLayout();
    }



    /**
     * The horizontal inset is the side offset plus that side's margin, while the vertical inset is
     * the top or bottom offset alone. Example: BOTTOM_LEFT with a left offset of 30 px, a left
     * margin of 8 px and a bottom offset of 50 px anchors the view 38 px from the left and 50 px
     * from the bottom. The width is requested as MATCH_PARENT; callers then set widthScale and
     * widthOffset on the result.
     */
    private FixedLayout.LayoutParams getCornerLayoutParams(Corner corner, int heightInPixels) {
        switch (corner) {
            case TOP_LEFT:
                return FixedLayout.LayoutParams.createAnchorLeftTop(
                        FixedLayout.LayoutParams.MATCH_PARENT, heightInPixels,
                        leftOffsetInPixels + leftMarginInPixels,topOffsetInPixels);

            case TOP_RIGHT:
                return FixedLayout.LayoutParams.createAnchorRightTop(
                        FixedLayout.LayoutParams.MATCH_PARENT, heightInPixels,
                        rightOffsetInPixels + rightMarginInPixels,topOffsetInPixels);

            case BOTTOM_LEFT:
                return FixedLayout.LayoutParams.createAnchorLeftBottom(
                        FixedLayout.LayoutParams.MATCH_PARENT, heightInPixels,
                        leftOffsetInPixels + leftMarginInPixels,bottomOffsetInPixels);

            case BOTTOM_RIGHT:
                return FixedLayout.LayoutParams.createAnchorRightBottom(
                        FixedLayout.LayoutParams.MATCH_PARENT, heightInPixels,
                        rightOffsetInPixels + rightMarginInPixels,bottomOffsetInPixels);
            // Reached only for a Corner constant without a case above. A null corner already fails
            // in the switch with a NullPointerException.
            default:
                throw new RuntimeException();
        }
    }


    /**
     * The scale bar is a fixed 14 points high in its chosen corner, with widthScale 0.5 and a
     * widthOffset of 6 points.
     */
    private FixedLayout.LayoutParams getMapScaleLayoutParameters() {
        int heightInPixels = pointsPixels.pixels(14);
        FixedLayout.LayoutParams parameter = getCornerLayoutParams(mapViewScalePosition, heightInPixels);
        parameter.widthScale = 0.5f;
        parameter.widthOffset = pointsPixels.pixels(6);
        return parameter;
    }




    private FixedLayout.LayoutParams getMapCopyrightLayoutParameters() {
        FixedLayout.LayoutParams parameter = getCornerLayoutParams(mapViewCopyrightPosition, FixedLayout.LayoutParams.WRAP_CONTENT);
        parameter.widthScale = 0.5f;
        parameter.widthOffset = pointsPixels.pixels(10);
        return parameter;
    }



    /**
     * Derives every add-on's parameters only from the current fields and keeps nothing between
     * calls, so repeated calls with unchanged fields give the same layout.
     */
    public void updateLayout() {
        mapScale.setLayoutParams(getMapScaleLayoutParameters());

        copyrightLabel.setLayoutParams(getMapCopyrightLayoutParameters());
        copyrightLabel.setButtonType(11);
        // Alignment follows the vertical half of the chosen corner, so moving the label to a top
        // corner switches it from BOTTOM to TOP alignment.
        copyrightLabel.setAlignableLayoutType(mapViewCopyrightPosition.isBottom()?
                AlignableLayout.AlignableLayoutType.BOTTOM
                :
                AlignableLayout.AlignableLayoutType.TOP);

        // A 2 point gap below the top offset, shared by the cache label and the north arrow.
        int extraOffset = pointsPixels.pixels(2);

        // north arrow
        int northArrowWidth  = pointsPixels.pixels(40);
        int northArrowHeight = pointsPixels.pixels(40);
        FixedLayout.LayoutParams northArrowLayoutParams = FixedLayout.LayoutParams.createAnchorLeftTop(
                northArrowWidth,
                northArrowHeight,
                leftOffsetInPixels + leftMarginInPixels,
                topOffsetInPixels + pointsPixels.pixels(20) + extraOffset);
        northArrow.setLayoutParams(northArrowLayoutParams);
        // The pivot is at the centre of the box, so any rotation set on the view turns it about
        // its middle.
        northArrow.setPivotX(northArrowWidth/2);
        northArrow.setPivotY(northArrowHeight/2);

        // cache label
        FixedLayout.LayoutParams cacheLayoutParams = new FixedLayout.LayoutParams(
                FixedLayout.LayoutParams.WRAP_CONTENT,
                FixedLayout.LayoutParams.WRAP_CONTENT,
                leftOffsetInPixels + leftMarginInPixels,
                topOffsetInPixels + extraOffset);
        // The cache label is built with the plain constructor: wrap-content in both directions, at
        // the left inset and 2 points below the top offset.
        cacheLabel.setLayoutParams(cacheLayoutParams);
        cacheLabel.setButtonType(10);
    }




    /**
     * Each call puts its view on top of the container's children, so the cache label ends topmost
     * and the north arrow lowest of the four.
     */
    public void bringToFront() {
        container.bringChildToFront(northArrow);
        container.bringChildToFront(copyrightLabel);
        container.bringChildToFront(mapScale);
        container.bringChildToFront(cacheLabel);

        // On older Android versions, call requestLayout on container to force onLayout to be called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            container.requestLayout();
        }
    }



    /*
        Update the copyright text
     */
    public void setMapCopyright(String mapCopyrightText) {
        // Example: the text X becomes mapTitle followed by ": X".
        String finalCopyrightText = mapTitle + ": " + mapCopyrightText;
        copyrightLabel.setText(finalCopyrightText);
    }




    /*
        Update the cache percentage text
     */
    public void setCachePercentage(Float cachePercentage) {
        // Null means the percentage is not yet known; an ellipsis is shown in place of the number.
        if (cachePercentage == null) {
            cacheLabel.setText(String.format(Locale.US,"%s: ... %% ", cacheTitle));
        }
        else {
            // The input is a fraction: it is scaled by 100, rounded, then passed through
            // IntTools.bound with the limits 0 and 100. Example: 0.456 gives 45.6, which rounds to
            // 46.
            int cachingPercentage = IntTools.bound(Math.round(cachePercentage*100), 0, 100);
            // Locale.US keeps number formatting independent of the device locale, and %% prints a
            // literal percent sign.
            cacheLabel.setText(String.format(Locale.US, "%s: %d %% ", cacheTitle, cachingPercentage));
        }
    }




    public MapScale getMapScale() {
        return mapScale;
    }



    public NorthArrow getNorthArrow() {
        return northArrow;
    }


    public MapLabel getCacheLabel() {
        return cacheLabel;
    }


    public MapLabel getCopyrightLabel() {
        return copyrightLabel;
    }


    /**
     * Only the two labels receive the listener; the scale bar and the north arrow get none here.
     */
    public void setTopoButtonListener(TopoButtonListener topoButtonListener) {
        copyrightLabel.setTopoButtonListener(topoButtonListener );
        cacheLabel.setTopoButtonListener(topoButtonListener);
    }


    /**
     * The north arrow is not recoloured; only the labels and the scale bar take the colour, and
     * setTextBackgroundColor below follows the same split.
     */
    public void setTextForegroundColor(int foregroundColor) {
        cacheLabel.setForegroundColor(foregroundColor);
        copyrightLabel.setForegroundColor(foregroundColor);
        mapScale.setScaleForegroundColor(foregroundColor);
    }


    public void setTextBackgroundColor(int backgroundColor) {
        cacheLabel.setBackgroundColor(backgroundColor);
        copyrightLabel.setBackgroundColor(backgroundColor);
        mapScale.setScaleBackgroundColor(backgroundColor);
    }


}
