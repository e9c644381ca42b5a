package nl.teltevex.topogps.marker;

import android.view.View;

/**
 * The unrotated rectangle of a view in the pixels of its marker layout, with the pivot point the
 * view turns around, relative to left and top.
 */
public class ViewRect {

    public float left;
    public float top;
    public float right;
    public float bottom;
    public float pivotX;
    public float pivotY;

    public ViewRect(float left, float top, float right, float bottom, float pivotX, float pivotY) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public ViewRect(View view) {
        this(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), view.getPivotX(), view.getPivotY());
    }
}
