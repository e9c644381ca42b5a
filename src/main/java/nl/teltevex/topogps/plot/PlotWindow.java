package nl.teltevex.topogps.plot;

import android.graphics.PointF;

/**
 * Maps plot data coordinates inside bounds onto a canvas area whose top-left is (0, 0): x grows to
 * the right and y upwards, so the bounds' y minimum lies at the bottom of the area.
 */
public class PlotWindow {

    private final PlotBounds bounds;
    private final CanvasSize canvasSize;

    /**
     * @throws IllegalArgumentException when the area or a range of the bounds is empty, since
     *                                  nothing could be mapped onto it.
     */
    public PlotWindow(PlotBounds bounds, CanvasSize canvasSize) {
        if (!(canvasSize.width > 0 && canvasSize.height > 0
                && bounds.getX().getWidth() > 0 && bounds.getY().getWidth() > 0)) {
            throw new IllegalArgumentException("empty plot window");
        }
        this.bounds = bounds;
        this.canvasSize = canvasSize;
    }

    public PlotBounds getBounds() {
        return bounds;
    }

    public CanvasSize getCanvasSize() {
        return canvasSize;
    }

    public PointF xy(PlotPoint point) {
        Bounds x = bounds.getX();
        Bounds y = bounds.getY();
        return new PointF(
                (float) ((point.x.value - x.min) / x.getWidth() * canvasSize.width),
                (float) ((y.max - point.y.value) / y.getWidth() * canvasSize.height));
    }
}
