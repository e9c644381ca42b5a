/*
 * Measures its children with unlimited height and at most the offered width, takes the widest and
 * the tallest of them as its content size, and adds additionalHeight to that height. At layout
 * each child keeps its measured size and sits at the left edge, either at the top or flush with
 * the bottom.
 */
package nl.teltevex.topogps.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group that is additionalHeight higher than its content and puts the content at its top
 * (TOP) or at its bottom (BOTTOM), so the extra space lies on the other side.
 */
public class AlignableLayout extends ViewGroup {

    public enum AlignableLayoutType {
        TOP,
        BOTTOM
    }

    private AlignableLayoutType alignableLayoutType;
    private int additionalHeight = 0;

    public AlignableLayout(Context context, AlignableLayoutType alignableLayoutType) {
        super(context);
        this.alignableLayoutType = alignableLayoutType;
    }

    /**
     * requestLayout makes the new alignment take effect in the next measure and layout pass.
     */
    public void setAlignableLayoutType(AlignableLayoutType alignableLayoutType) {
        this.alignableLayoutType = alignableLayoutType;
        requestLayout();
    }

    public void setAdditionalHeight(int additionalHeight) {
        this.additionalHeight = additionalHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        // Children get unlimited height, so each takes its natural height whatever room this view
        // has.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : contentWidth;
        // An exact height from the parent wins; otherwise children 40 and 60 high with
        // additionalHeight 20 give a height of 80.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : contentHeight + additionalHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            // With BOTTOM, a 60 high child in an 80 high view gets top 20, so the spare 20 lies
            // above it.
            int top = alignableLayoutType == AlignableLayoutType.BOTTOM ? height - childHeight : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + childHeight);
        }
    }
}
