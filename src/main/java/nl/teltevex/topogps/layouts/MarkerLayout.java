/*
 * Positions marker and label views over a map: each child carries CenterLayoutParams or
 * LabelLayoutParams with an xy map point, and layoutChild turns that point into a pixel rectangle
 * using the shared scale and offsets. Children are measured at their natural size and keep it;
 * only their position and pivot change. Each child is rotated by the negative of the map's angle,
 * and views added later start at the current angle. setScale and setOffset only store values, so
 * children move only when updatePositions is called or a layout pass runs.
 */
package nl.teltevex.topogps.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.marker.MarkerLabelPosition;
import nl.teltevex.topogps.marker.ViewRect;

/**
 * Lays out its children at xy map positions: a child's pixel position is (xy - offset) * scale.
 * Children turn against the map's rotation around their pivot, so they stay upright on screen.
 */
public class MarkerLayout extends ViewGroup {

    /**
     * Fade length in milliseconds used when adding or removing marker views.
     */
    private static final long FADE_DURATION = 300L;

    protected double scale = 1;
    protected int horizontalOffset = 0;
    protected int verticalOffset = 0;
    /**
     * The last angle given, kept so that views added later start with the same counter-rotation.
     */
    private float rotationAngle = 0;

    public MarkerLayout(Context context) {
        super(context);
    }

    /**
     * Only stores the scale; children move at the next updatePositions or layout pass.
     */
    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setOffset(int horizontalOffset, int verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * The stored angle changes at once, even when the children's rotation is animated over
     * animateDuration milliseconds, so a view added during the animation starts at the final
     * angle.
     */
    public void setMapLayerRotationAngle(float angle, boolean animate, long animateDuration) {
        rotationAngle = angle;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (animate) {
                child.animate().rotation(-angle).setDuration(animateDuration);
            } else {
                child.setRotation(-angle);
            }
        }
    }

    /**
     * Places every child at its position for the current scale and offsets.
     */
    public void updatePositions() {
        for (int i = 0; i < getChildCount(); i++) {
            layoutChild(getChildAt(i));
        }
    }

    protected void addMarkerView(View view, boolean fadeIn) {
        // Measured here with no limits, so layoutChild below has the view's size before any layout
        // pass has run.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.setRotation(-rotationAngle);
        if (fadeIn) {
            // Starts transparent and fades to opaque over FADE_DURATION.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(FADE_DURATION);
        }
        addView(view);
        layoutChild(view);
    }

    protected void removeMarkerView(View view, boolean fadeOut) {
        if (fadeOut) {
            // The view stays a child until the fade ends, so updatePositions still moves it while
            // it fades.
            view.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(() -> removeView(view));
        } else {
            removeView(view);
        }
    }

    private void layoutChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        ViewRect rect;
        if (params instanceof LabelLayoutParams) {
            rect = ((LabelLayoutParams) params).viewRect(scale, child.getMeasuredWidth(), child.getMeasuredHeight(), horizontalOffset, verticalOffset);
        } else if (params instanceof CenterLayoutParams) {
            rect = ((CenterLayoutParams) params).viewRect(scale, child.getMeasuredWidth(), child.getMeasuredHeight(), horizontalOffset, verticalOffset);
        } else {
            // A child with neither params type is not placed here and keeps whatever bounds it
            // had.
            return;
        }
        // The bounds are rounded to whole pixels, while the pivot keeps its fraction and is
        // measured from the child's left top.
        int left = Math.round(rect.left);
        int top = Math.round(rect.top);
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        // Setting the pivot makes the counter-rotation turn the child around its anchor point
        // instead of the view's centre.
        child.setPivotX(rect.pivotX);
        child.setPivotY(rect.pivotY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured at their natural size; this view takes the size its parent offers,
        // or its minimum when the parent sets no limit.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updatePositions();
    }

    /**
     * A view centred on its xy position, turning around its centre.
     */
    public static class CenterLayoutParams extends ViewGroup.LayoutParams {

        public DBPoint xy;

        public CenterLayoutParams(DBPoint xy) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.xy = xy;
        }

        public ViewRect viewRect(double scale, int width, int height, int horizontalOffset, int verticalOffset) {
            // For example, xy (150, 80), offsets (100, 50) and scale 2 give pixel (100, 60); a 20
            // by 10 view then spans 90 to 110 and 55 to 65, with pivot (10, 5) at its centre.
            float x = (float) ((xy.x - horizontalOffset) * scale);
            float y = (float) ((xy.y - verticalOffset) * scale);
            return new ViewRect(x - width / 2f, y - height / 2f, x + width / 2f, y + height / 2f, width / 2f, height / 2f);
        }
    }

    /**
     * A label beside the icon at its xy position, turning around that position so that it stays on
     * the same side of the icon on screen.
     */
    public static class LabelLayoutParams extends ViewGroup.LayoutParams {

        public DBPoint xy;
        public MarkerLabelPosition position;
        /** Pixels from the xy position to the near side of the label. */
        public float anchorDistance;

        public LabelLayoutParams(DBPoint xy, MarkerLabelPosition position, float anchorDistance) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.xy = xy;
            this.position = position;
            this.anchorDistance = anchorDistance;
        }

        public ViewRect viewRect(double scale, int width, int height, int horizontalOffset, int verticalOffset) {
            return viewRect(position, scale, width, height, horizontalOffset, verticalOffset);
        }

        public ViewRect viewRect(MarkerLabelPosition position, double scale, int width, int height, int horizontalOffset, int verticalOffset) {
            // For example, with RIGHT_OF_ICON, pixel (100, 60), anchorDistance 8 and a 40 by 10
            // label, left is 108 and top is 55.
            float x = (float) ((xy.x - horizontalOffset) * scale);
            float y = (float) ((xy.y - verticalOffset) * scale);
            float left;
            float top;
            switch (position) {
                case RIGHT_OF_ICON:
                    left = x + anchorDistance;
                    top = y - height / 2f;
                    break;
                case LEFT_OF_ICON:
                    left = x - anchorDistance - width;
                    top = y - height / 2f;
                    break;
                case BELOW_ICON:
                    left = x - width / 2f;
                    top = y + anchorDistance;
                    break;
                case ABOVE_ICON:
                    left = x - width / 2f;
                    top = y - anchorDistance - height;
                    break;
                // Any position other than the four sides centres the label on the xy point, as
                // CenterLayoutParams does.
                default:
                    left = x - width / 2f;
                    top = y - height / 2f;
                    break;
            }
            // The pivot is the xy point relative to the label's left top, so in the example above
            // it is (-8, 5), outside the label on its left; turning around it keeps the label on
            // the same screen side of its icon.
            return new ViewRect(left, top, left + width, top + height, x - left, y - top);
        }
    }
}
