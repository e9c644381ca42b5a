/*
 * Marker positions and anchors live in each view's layout params; addMarker sets them, while
 * moveMarker, setOffset and scale changes from the detail manager only store values and request
 * layout, and onLayout then places each child carrying such params.
 */
package com.qozix.tileview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qozix.tileview.detail.DetailLevelEventListener;
import com.qozix.tileview.detail.DetailManager;

/*
 * Stand-in for com.qozix.tileview.markers.VisibleMarkerManager of the TileView library, in the
 * variant this app uses (with offsets). No registry serves that library; this is written from its
 * callers (MapScrollView, MapViewPositionManager).
 *
 * A view group that places each marker view at a map xy position (minus the offsets) times the
 * detail manager's scale, shifted by its anchor (a fraction of its size, e.g. -0.5 centres it).
 */
public class VisibleMarkerManager extends ViewGroup implements DetailLevelEventListener {

    private final DetailManager detailManager;
    private int offsetX = 0, offsetY = 0;

    public VisibleMarkerManager(Context context, DetailManager detailManager) {
        super(context);
        this.detailManager = detailManager;
        detailManager.addDetailLevelEventListener(this);
    }

    public View addMarker(View view, int x, int y, float anchorX, float anchorY, int width, int height) {
        view.setLayoutParams(new MarkerLayoutParams(width, height, x, y, anchorX, anchorY));
        addView(view);
        return view;
    }

    public void moveMarker(View view, int x, int y) {
        if (!(view.getLayoutParams() instanceof MarkerLayoutParams)) return;
        MarkerLayoutParams params = (MarkerLayoutParams) view.getLayoutParams();
        params.x = x;
        params.y = y;
        requestLayout();
    }

    public void removeMarker(View view) {
        removeView(view);
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        double scale = detailManager.getScale();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof MarkerLayoutParams)) continue;
            MarkerLayoutParams params = (MarkerLayoutParams) child.getLayoutParams();
            // With x 300, offsetX 100, scale 0.5, anchorX -0.5 and measured width 40, left is 100
            // - 20 = 80.
            int left = (int) Math.round((params.x - offsetX) * scale + params.anchorX * child.getMeasuredWidth());
            int top = (int) Math.round((params.y - offsetY) * scale + params.anchorY * child.getMeasuredHeight());
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public void onDetailLevelChanged() {
    }

    @Override
    public void onDetailScaleChanged(double scale) {
        requestLayout();
    }

    private static class MarkerLayoutParams extends LayoutParams {
        int x, y;
        float anchorX, anchorY;

        MarkerLayoutParams(int width, int height, int x, int y, float anchorX, float anchorY) {
            super(width, height);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }
    }
}
