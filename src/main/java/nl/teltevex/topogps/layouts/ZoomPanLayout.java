/*
 * Lays out its children at the content size times the current scale and turns touches into
 * scrolling, scaling and rotation, which it reports to the two kinds of listeners. Each touch
 * event goes first to the GestureDetector, which handles one-finger drags, flings, taps, double
 * taps and long presses; the switch in onTouchEvent then handles the finger-down, pinch,
 * long-press and finger-up steps. Every scale change passes through applyScale, which resizes the
 * content, clamps the scroll offset and notifies listeners. Flings and slides share one Scroller,
 * which computeScroll advances frame by frame. The is* flags and hadPinch are shared state that
 * decide which of these paths an event may take.
 */
package nl.teltevex.topogps.layouts;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.HashSet;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * A view group whose children are laid out at its size (setSize) times its scale and that the
 * fingers scroll (drag, fling), scale (pinch, double tap) and rotate (two fingers turning). Scale
 * and scroll changes go to the ZoomPanListeners, the gestures to the GestureListeners.
 *
 * Map points in the gesture callbacks are content coordinates at scale 1: (screen + scroll) / scale.
 */
public class ZoomPanLayout extends ViewGroup {

    /**
     * onZoomStart and onZoomComplete surround pinches and double taps; every scale or scroll
     * change is followed by onZoomPanEvent to the same listener.
     */
    public interface ZoomPanListener {
        void onZoomStart(double scale);
        void onZoomComplete(double scale);
        void onScaleChanged(double scale);
        void onScrollChanged(int x, int y);
        void onZoomPanEvent();
    }

    /**
     * onFlingComplete and onScrollComplete get the scroll offset in scaled pixels, onTap and the
     * long-press calls get a map point and a screen point, and the other Point callbacks get
     * screen points.
     */
    public interface GestureListener {
        void onFingerDown(Point point);
        void onFingerUp(Point point);
        void onDoubleTap(Point point);
        void onFling(Point startPoint, Point endPoint);
        void onFlingComplete(Point point);
        void onPinch(Point point);
        void onDrag(Point point);
        void onPinchStart(Point point);
        void onPinchComplete(Point point);
        void onTap(Point mapPoint, Point screenPoint);
        void onScrollComplete(Point point);
        /** Two fingers started turning; datumMapPoint is the map point between them. */
        void onRotationStart(DBPoint datumMapPoint);
        /** The angle in degrees (clockwise) that the fingers turned since onRotationStart. */
        void onRotation(float angle);
        void onRotationComplete();
        void onLongPressStart(Point mapPoint, Point screenPoint);
        void onLongPressMove(Point mapPoint, Point screenPoint);
        void onLongPressRelease(Point mapPoint, Point screenPoint);
        void onLongPressCancelled(Point mapPoint, Point screenPoint);
    }

    // Fingers must turn this far before a pinch also rotates, so a plain pinch does not turn the map.
    private static final float ROTATION_THRESHOLD_IN_DEGREES = 10f;

    /**
     * Sets hold a listener added twice only once and notify listeners in no set order.
     */
    private final HashSet<ZoomPanListener> zoomPanListeners = new HashSet<>();
    private final HashSet<GestureListener> gestureListeners = new HashSet<>();

    /**
     * The base size comes from setSize; the scaled size is always round(base * scale), and
     * updateScaledSize keeps the two in step.
     */
    private int baseWidth, baseHeight;
    private int scaledWidth, scaledHeight;
    private double scale = 1.0;
    /**
     * Until setScaleLimits is called the limits are 0 to 1, so the starting scale of 1 is already
     * the maximum.
     */
    private double minScale = 0.0;
    private double maxScale = 1.0;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int tileWidth;

    /**
     * Set in onLayout from this view's own bounds.
     */
    protected int screenWidth, screenHeight;

    /**
     * Shared by flings and slides; isFlinging and isSliding tell computeScroll which of them is
     * running.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private boolean isFlinging = false;
    private boolean isSliding = false;
    private boolean isDragging = false;
    private boolean isPinching = false;
    private boolean isRotating = false;
    private boolean isLongPressing = false;
    /**
     * Set when a second finger lands and cleared only at the next ACTION_DOWN, so the finger left
     * after a pinch cannot drag or fling until every finger has lifted.
     */
    private boolean hadPinch = false;

    /**
     * The pinch anchor: the span and scale at the start, and the unrounded map point under the
     * fingers' centre.
     */
    private double pinchStartSpan, pinchStartScale;
    private double pinchMapX, pinchMapY;
    /**
     * The threshold is measured from pinchStartAngle, while the reported rotation is measured from
     * rotationStartAngle, so the first onRotation value is near 0 instead of jumping by 10
     * degrees.
     */
    private float pinchStartAngle, rotationStartAngle;

    public ZoomPanLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        scroller = new Scroller(context);
        // onGestureListener is a field initialiser, which has already run by the time the
        // constructor body executes, so it is not null here.
        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    public void addZoomPanListener(ZoomPanListener listener) {
        zoomPanListeners.add(listener);
    }

    public void addGestureListener(GestureListener listener) {
        gestureListeners.add(listener);
    }

    public void setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * The size of the content at scale 1.
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
        // Recomputes the scaled size before requestLayout, so the next measure pass sizes the
        // children at the new size.
        updateScaledSize();
        requestLayout();
    }

    public void setScaleLimits(double minScale, double maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        // The current scale is clamped to the new limits; with scale 1 and limits 0.25 to 0.5 it
        // becomes 0.5 and listeners are told, while a scale already inside the limits changes
        // nothing.
        applyScale(constrainScale(scale));
    }

    public double getScale() {
        return scale;
    }

    /**
     * The scale is kept within the limits; returns whether it could be set as asked.
     */
    public boolean setScale(double scale) {
        double constrained = constrainScale(scale);
        applyScale(constrained);
        // With a maximum of 4, setScale(8) applies 4 and returns false; a value inside the limits
        // comes back unchanged, so the exact comparison is true.
        return constrained == scale;
    }

    public boolean isFlinging() {
        return isFlinging;
    }

    public void scrollToPoint(Point point) {
        // The point is a scroll offset in scaled pixels; scrollTo clamps it.
        scrollTo(point.x, point.y);
    }

    public void scrollToAndCenter(Point point) {
        // The point is in scaled pixels; in a view 1080 wide, x = 5000 gives a scroll x of 4460,
        // which puts the point in the middle.
        scrollTo(point.x - getWidth() / 2, point.y - getHeight() / 2);
    }

    public void slideToPoint(Point point) {
        scroller.forceFinished(true);
        // The target is not clamped here; each step goes through scrollTo in computeScroll, which
        // clamps it.
        scroller.startScroll(getScrollX(), getScrollY(), point.x - getScrollX(), point.y - getScrollY());
        isSliding = true;
        // The redraw calls computeScroll, which starts the frame-by-frame slide.
        invalidate();
    }

    public void slideToAndCenter(Point point) {
        slideToPoint(new Point(point.x - getWidth() / 2, point.y - getHeight() / 2));
    }

    public void redraw() {
        requestLayout();
        invalidate();
    }

    private double constrainScale(double scale) {
        // The minimum is applied last, so it wins if it is above the maximum; with limits 0.5 to
        // 4, 10 gives 4 and 0.1 gives 0.5.
        return Math.max(minScale, Math.min(maxScale, scale));
    }

    private void applyScale(double scale) {
        // The exact-equality early return skips notifications and layout when nothing changes.
        if (scale == this.scale) return;
        this.scale = scale;
        updateScaledSize();
        // The offset is not moved about any point here; it is only clamped to the new scaled size.
        // scaleAbout corrects it afterwards.
        scrollTo(getScrollX(), getScrollY());
        for (ZoomPanListener listener : zoomPanListeners) {
            listener.onScaleChanged(scale);
            listener.onZoomPanEvent();
        }
        // Lets onMeasure and onLayout give the children the new scaled size.
        requestLayout();
        invalidate();
    }

    private void updateScaledSize() {
        scaledWidth = (int) Math.round(baseWidth * scale);
        scaledHeight = (int) Math.round(baseHeight * scale);
    }

    /**
     * Scales about a point on the screen: the map point under it stays there.
     */
    private void scaleAbout(double scale, double mapX, double mapY, float screenX, float screenY) {
        // this.scale is used below rather than the scale asked for, because the clamped value may
        // differ from it.
        applyScale(constrainScale(scale));
        // The scroll offset becomes map * scale - screen, so (screen + scroll) / scale gives back
        // the map point. For example, map x 1000 at scale 2 under screen x 300 gives a scroll x of
        // 1700, and (300 + 1700) / 2 = 1000.
        scrollTo((int) Math.round(mapX * this.scale - screenX), (int) Math.round(mapY * this.scale - screenY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // min runs before max, so content narrower than the view pins the offset at 0. With a
        // scaled width of 3000 and a view 1080 wide, x stays between 0 and 1920.
        x = Math.max(0, Math.min(x, scaledWidth - getWidth()));
        y = Math.max(0, Math.min(y, scaledHeight - getHeight()));
        super.scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // View.scrollTo calls this only when the offset actually changes, so listeners hear only
        // real moves.
        super.onScrollChanged(l, t, oldl, oldt);
        for (ZoomPanListener listener : zoomPanListeners) {
            listener.onScrollChanged(l, t);
            listener.onZoomPanEvent();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on every draw; without a fling or slide running it returns at once, so scrolling by
        // drag is left alone.
        if (!isFlinging && !isSliding) return;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        if (scroller.isFinished()) {
            // The flag is saved before it is cleared, so only a fling, not a slide, reports
            // completion, and it reports the final scroll offset.
            boolean wasFlinging = isFlinging;
            isFlinging = false;
            isSliding = false;
            if (wasFlinging) {
                Point point = new Point(getScrollX(), getScrollY());
                for (GestureListener listener : gestureListeners) {
                    listener.onFlingComplete(point);
                }
            }
        } else {
            // Schedules the next frame, which calls computeScroll again until the Scroller
            // finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured exactly at the scaled content size, whatever spec this view
            // gets, so they can be larger than it, and scrolling shows the rest of them.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY));
        }
        // This view itself takes the size its parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        screenWidth = r - l;
        screenHeight = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children sit at the content origin; the scroll offset moves them. GONE children
                // are not laid out.
                child.layout(0, 0, scaledWidth, scaledHeight);
            }
        }
        if (changed) {
            // When this view's bounds change, for example after the device rotates, the old offset
            // may exceed the new limit, so it is clamped again.
            scrollTo(getScrollX(), getScrollY());
        }
    }

    private Point mapPoint(Point screenPoint) {
        // Screen x 200 with scroll x 1800 at scale 2 gives map x 1000.
        return new Point((int) Math.round((screenPoint.x + getScrollX()) / scale),
                (int) Math.round((screenPoint.y + getScrollY()) / scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One finger: taps, double taps, long presses, drags and flings.
        gestureDetector.onTouchEvent(event);
        // event.getX() reads pointer index 0, so on ACTION_POINTER_DOWN this is the first finger,
        // not the new one.
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or slide and clears hadPinch, so this gesture can
                // drag again.
                scroller.forceFinished(true);
                isFlinging = false;
                isSliding = false;
                hadPinch = false;
                for (GestureListener listener : gestureListeners) {
                    listener.onFingerDown(point);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the step from one finger to two starts a pinch; a third finger is ignored,
                // and pinches always use pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    cancelLongPress(point);
                    startPinch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isLongPressing) {
                    for (GestureListener listener : gestureListeners) {
                        listener.onLongPressMove(mapPoint(point), point);
                    }
                } else if (isPinching && event.getPointerCount() >= 2) {
                    pinch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger that is lifting, so 2 means two fingers
                // become one; lifting the third of three fingers does not end the pinch.
                if (isPinching && event.getPointerCount() == 2) {
                    endPinch(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isLongPressing) {
                    isLongPressing = false;
                    for (GestureListener listener : gestureListeners) {
                        listener.onLongPressRelease(mapPoint(point), point);
                    }
                }
                // The detector has already seen this ACTION_UP at the top of the method, so a
                // fling it started has set isFlinging, and only a drag that did not fling reports
                // onScrollComplete.
                if (isDragging) {
                    isDragging = false;
                    if (!isFlinging) {
                        for (GestureListener listener : gestureListeners) {
                            listener.onScrollComplete(new Point(getScrollX(), getScrollY()));
                        }
                    }
                }
                for (GestureListener listener : gestureListeners) {
                    listener.onFingerUp(point);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, a drag is dropped without onScrollComplete, while a long press and a
                // pinch still get their ending calls.
                cancelLongPress(point);
                if (isPinching) {
                    endPinch(event);
                }
                isDragging = false;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void cancelLongPress(Point point) {
        if (!isLongPressing) return;
        isLongPressing = false;
        for (GestureListener listener : gestureListeners) {
            listener.onLongPressCancelled(mapPoint(point), point);
        }
    }

    private static float focusX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    private static float focusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    private static double span(MotionEvent event) {
        return Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Screen y points down, so a growing angle is a clockwise turn on screen; atan2 keeps it
        // between -180 and 180 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    private static float angleDifference(float to, float from) {
        // Java's % keeps the sign of the dividend, and the two checks bring the result into (-180,
        // 180]. For example, to 170 from -170 gives 340, then -20; to -170 from 170 gives -340,
        // then 20.
        float difference = (to - from) % 360f;
        if (difference > 180f) difference -= 360f;
        if (difference <= -180f) difference += 360f;
        return difference;
    }

    /**
     * The pinch keeps the map point that was under the fingers' centre under it, at the scale that
     * the change in their distance gives.
     */
    private void anchorPinch(MotionEvent event) {
        // The span is at least 1, so two fingers on the same pixel cannot cause a division by zero
        // in pinch.
        pinchStartSpan = Math.max(span(event), 1.0);
        pinchStartScale = scale;
        pinchMapX = (focusX(event) + getScrollX()) / scale;
        pinchMapY = (focusY(event) + getScrollY()) / scale;
    }

    private void startPinch(MotionEvent event) {
        isPinching = true;
        hadPinch = true;
        // Clearing isDragging keeps a pinch started during a drag from reporting onScrollComplete
        // when the fingers lift.
        isDragging = false;
        anchorPinch(event);
        pinchStartAngle = angle(event);
        for (ZoomPanListener listener : zoomPanListeners) {
            listener.onZoomStart(scale);
        }
        Point focus = new Point((int) focusX(event), (int) focusY(event));
        for (GestureListener listener : gestureListeners) {
            listener.onPinchStart(focus);
        }
    }

    private void pinch(MotionEvent event) {
        float angle = angle(event);
        // Rotation starts only once the turn since the pinch began reaches the threshold, and it
        // stays on until endPinch.
        if (!isRotating && Math.abs(angleDifference(angle, pinchStartAngle)) >= ROTATION_THRESHOLD_IN_DEGREES) {
            isRotating = true;
            rotationStartAngle = angle;
            DBPoint datumMapPoint = new DBPoint((focusX(event) + getScrollX()) / scale, (focusY(event) + getScrollY()) / scale);
            for (GestureListener listener : gestureListeners) {
                listener.onRotationStart(datumMapPoint);
            }
            // A listener may move the content under the fingers when the rotation starts.
            anchorPinch(event);
        }
        if (isRotating) {
            // With the threshold crossed at 12 degrees, fingers at 30 degrees report 18.
            float rotation = angleDifference(angle, rotationStartAngle);
            for (GestureListener listener : gestureListeners) {
                listener.onRotation(rotation);
            }
        }
        // The scale is the start scale times the span ratio: starting at 2 with the span going
        // from 200 to 300 gives 3, then the limits apply. Rotation only goes to the listeners; it
        // does not change the layout.
        scaleAbout(pinchStartScale * span(event) / pinchStartSpan, pinchMapX, pinchMapY, focusX(event), focusY(event));
        Point focus = new Point((int) focusX(event), (int) focusY(event));
        for (GestureListener listener : gestureListeners) {
            listener.onPinch(focus);
        }
    }

    private void endPinch(MotionEvent event) {
        // hadPinch stays set, so the remaining finger cannot start a drag.
        isPinching = false;
        if (isRotating) {
            isRotating = false;
            for (GestureListener listener : gestureListeners) {
                listener.onRotationComplete();
            }
        }
        for (ZoomPanListener listener : zoomPanListeners) {
            listener.onZoomComplete(scale);
        }
        // With fewer than two pointers the pinch centre cannot be computed, so the first pointer's
        // position is used.
        Point focus = event.getPointerCount() >= 2
                ? new Point((int) focusX(event), (int) focusY(event))
                : new Point((int) event.getX(), (int) event.getY());
        for (GestureListener listener : gestureListeners) {
            listener.onPinchComplete(focus);
        }
    }

    private final GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous position minus the current one, so adding it moves the
            // content with the finger. Drags during or after a pinch, or with several fingers, are
            // ignored.
            if (isPinching || hadPinch || e2.getPointerCount() > 1) return false;
            isDragging = true;
            scrollTo(getScrollX() + Math.round(distanceX), getScrollY() + Math.round(distanceY));
            Point point = new Point((int) e2.getX(), (int) e2.getY());
            for (GestureListener listener : gestureListeners) {
                listener.onDrag(point);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (isPinching || hadPinch || isLongPressing) return false;
            scroller.forceFinished(true);
            // The velocity is negated because the scroll offset moves opposite to the finger; the
            // bounds match the limits in scrollTo.
            scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY,
                    0, Math.max(0, scaledWidth - getWidth()), 0, Math.max(0, scaledHeight - getHeight()));
            isFlinging = true;
            // e1 can be null, and then the start point is (0, 0).
            Point start = e1 == null ? new Point() : new Point((int) e1.getX(), (int) e1.getY());
            Point end = new Point((int) e2.getX(), (int) e2.getY());
            for (GestureListener listener : gestureListeners) {
                listener.onFling(start, end);
            }
            // The redraw starts the computeScroll loop that runs the fling.
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Point point = new Point((int) e.getX(), (int) e.getY());
            for (GestureListener listener : gestureListeners) {
                listener.onTap(mapPoint(point), point);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap zooms in twice about the tapped point.
            for (ZoomPanListener listener : zoomPanListeners) {
                listener.onZoomStart(scale);
            }
            // The map point is taken at the old scale before scaling. At the maximum scale,
            // nothing changes, but onZoomStart and onZoomComplete are still sent.
            scaleAbout(scale * 2.0, (e.getX() + getScrollX()) / scale, (e.getY() + getScrollY()) / scale, e.getX(), e.getY());
            for (ZoomPanListener listener : zoomPanListeners) {
                listener.onZoomComplete(scale);
            }
            Point point = new Point((int) e.getX(), (int) e.getY());
            for (GestureListener listener : gestureListeners) {
                listener.onDoubleTap(point);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (isPinching) return;
            // While this is set, ACTION_MOVE goes to onLongPressMove instead of the pinch, until
            // the finger lifts or a second finger cancels it.
            isLongPressing = true;
            Point point = new Point((int) e.getX(), (int) e.getY());
            for (GestureListener listener : gestureListeners) {
                listener.onLongPressStart(mapPoint(point), point);
            }
        }
    };
}
