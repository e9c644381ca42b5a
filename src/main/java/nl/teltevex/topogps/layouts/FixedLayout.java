package nl.teltevex.topogps.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group that places each child by its LayoutParams: a size and a distance (x, y) from the
 * corner or centre that the child is anchored to. A width of -1 fills the parent, -2 wraps the
 * content. With a widthScale above 0 the width is widthScale times the parent's width less
 * widthOffset.
 */
public class FixedLayout extends ViewGroup {

    private final boolean informAboutLayoutChanges;

    public FixedLayout(Context context) {
        this(context, false);
    }

    /**
     * With informAboutLayoutChanges, didChangeLayout is called after each layout that changed the
     * size or position of this view.
     */
    public FixedLayout(Context context, boolean informAboutLayoutChanges) {
        super(context);
        this.informAboutLayoutChanges = informAboutLayoutChanges;
    }

    public void didChangeLayout(FixedLayout fixedLayout) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = layoutParamsOf(child);
            child.measure(childSpec(params.widthScale > 0 ? Math.round(width * params.widthScale) - params.widthOffset : params.width, width),
                    childSpec(params.height, height));
        }
        setMeasuredDimension(width, height);
    }

    private static int childSpec(int size, int parentSize) {
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        } else if (size == LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = layoutParamsOf(child);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left, top;
            switch (params.anchor) {
                case LayoutParams.ANCHOR_RIGHT_TOP:
                    left = width - params.x - w;
                    top = params.y;
                    break;
                case LayoutParams.ANCHOR_LEFT_BOTTOM:
                    left = params.x;
                    top = height - params.y - h;
                    break;
                case LayoutParams.ANCHOR_RIGHT_BOTTOM:
                    left = width - params.x - w;
                    top = height - params.y - h;
                    break;
                case LayoutParams.ANCHOR_CENTER:
                    left = (width - w) / 2 + params.x;
                    top = (height - h) / 2 + params.y;
                    break;
                default:
                    left = params.x;
                    top = params.y;
                    break;
            }
            child.layout(left, top, left + w, top + h);
        }
        if (changed && informAboutLayoutChanges) {
            didChangeLayout(this);
        }
    }

    private static LayoutParams layoutParamsOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params instanceof LayoutParams) {
            return (LayoutParams) params;
        }
        return new LayoutParams(params == null ? LayoutParams.WRAP_CONTENT : params.width,
                params == null ? LayoutParams.WRAP_CONTENT : params.height, 0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        static final int ANCHOR_LEFT_TOP = 0;
        static final int ANCHOR_RIGHT_TOP = 1;
        static final int ANCHOR_LEFT_BOTTOM = 2;
        static final int ANCHOR_RIGHT_BOTTOM = 3;
        static final int ANCHOR_CENTER = 4;

        public int x;
        public int y;
        public float widthScale = 0f;
        public int widthOffset = 0;
        private int anchor = ANCHOR_LEFT_TOP;

        /**
         * Anchored at the left top: x and y are the distances from the left and top edges.
         */
        public LayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }

        private static LayoutParams create(int anchor, int width, int height, int x, int y) {
            LayoutParams params = new LayoutParams(width, height, x, y);
            params.anchor = anchor;
            return params;
        }

        public static LayoutParams createAnchorLeftTop(int width, int height, int x, int y) {
            return create(ANCHOR_LEFT_TOP, width, height, x, y);
        }

        /** x is the distance from the right edge, y from the top edge. */
        public static LayoutParams createAnchorRightTop(int width, int height, int x, int y) {
            return create(ANCHOR_RIGHT_TOP, width, height, x, y);
        }

        /** x is the distance from the left edge, y from the bottom edge. */
        public static LayoutParams createAnchorLeftBottom(int width, int height, int x, int y) {
            return create(ANCHOR_LEFT_BOTTOM, width, height, x, y);
        }

        /** x is the distance from the right edge, y from the bottom edge. */
        public static LayoutParams createAnchorRightBottom(int width, int height, int x, int y) {
            return create(ANCHOR_RIGHT_BOTTOM, width, height, x, y);
        }

        /** x and y shift the child's centre from the parent's centre. */
        public static LayoutParams createAnchorCenter(int width, int height, int x, int y) {
            return create(ANCHOR_CENTER, width, height, x, y);
        }
    }
}
