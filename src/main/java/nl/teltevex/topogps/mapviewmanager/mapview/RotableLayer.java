package nl.teltevex.topogps.mapviewmanager.mapview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * The layer of the map that turns: its children (tiles, paths, markers) are laid out at its own
 * size and drawn at map xy minus the offsets, times the scale. It rotates (View rotation, in
 * degrees clockwise) about a pivot given in map xy.
 *
 * Parent coordinates are those of the scrolling view at scale 1. A map point xy lies at
 * parent = R(rotation) (xy - pivot) + pivot - offset.
 */
public class RotableLayer extends ViewGroup {

    private DBPoint pivot = new DBPoint(0, 0);
    private int offsetX = 0, offsetY = 0;
    private double scale = 1.0;
    private int width, height;

    public RotableLayer(Context context) {
        super(context);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setScale(double scale) {
        this.scale = scale;
        updatePivot();
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        updatePivot();
    }

    public DBPoint getScaledPivot() {
        return new DBPoint(pivot);
    }

    public void setScaledPivot(DBPoint pivot) {
        this.pivot = new DBPoint(pivot);
        updatePivot();
    }

    private void updatePivot() {
        setPivotX((float) ((pivot.x - offsetX) * scale));
        setPivotY((float) ((pivot.y - offsetY) * scale));
    }

    private DBPoint rotate(DBPoint point, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new DBPoint(point.x * cos - point.y * sin, point.x * sin + point.y * cos);
    }

    public DBPoint parentCoordinatesFrom_xy(DBPoint xy) {
        DBPoint turned = rotate(new DBPoint(xy.x - pivot.x, xy.y - pivot.y), getRotation());
        return new DBPoint(turned.x + pivot.x - offsetX, turned.y + pivot.y - offsetY);
    }

    public DBPoint xyFromParentCoordinates(DBPoint parent) {
        DBPoint turned = rotate(new DBPoint(parent.x + offsetX - pivot.x, parent.y + offsetY - pivot.y), -getRotation());
        return new DBPoint(turned.x + pivot.x, turned.y + pivot.y);
    }

    /**
     * Like xyFromParentCoordinates, for points in pixels at the current scale (parent times scale
     * in, xy times scale out).
     */
    public DBPoint unscaled_xyFromUnscaledParentCoordinates(DBPoint parentInPixels) {
        return xyFromParentCoordinates(parentInPixels.scale(1.0 / scale)).scale(scale);
    }

    /**
     * The layer is the map's size (setSize) times the scale.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.round(width * scale);
        int h = (int) Math.round(height * scale);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, r - l, b - t);
        }
    }
}
