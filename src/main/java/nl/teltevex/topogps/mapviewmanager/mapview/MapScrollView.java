/*
 * Hosts a zoomable, pannable and rotatable tiled map on top of ZoomPanLayout: a RotableLayer child
 * holds the tile images, route paths, markers and any added layers, while one VisibleMarkerManager
 * sits outside it and does not rotate. Gesture and zoom/pan callbacks from the base class become
 * viewport updates, render requests and bounds notifications, which are then passed on to every
 * registered TileViewEventListener. Map points are converted to parent and screen coordinates
 * through the rotated layer and the current scale. The visible area is recomputed as an
 * axis-aligned box around the rotated screen corners. Rotation is kept as a base angle plus a
 * relative angle, and optional integer offsets shift all layers together at low detail levels.
 */
package nl.teltevex.topogps.mapviewmanager.mapview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.qozix.tileview.detail.DetailLevelEventListener;
import com.qozix.tileview.detail.DetailLevelPatternParser;
import com.qozix.tileview.detail.DetailManager;
import com.qozix.tileview.geom.PositionManager;
import com.qozix.tileview.markers.VisibleMarkerManager;
import com.qozix.tileview.tiles.selector.TileSetSelector;

import java.util.HashSet;
import java.util.List;

import nl.teltevex.topogps.layouts.ZoomPanLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.layers.BaseDrawableLayer;
import nl.teltevex.topogps.mapviewmanager.layers.BaseTiledLayer;
import nl.teltevex.topogps.mapviewmanager.layers.TileImageLayer;
import nl.teltevex.topogps.mapviewmanager.layers.TileInfoLayer;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.TileReader;
import nl.teltevex.topogps.marker.MarkerManager;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.paths.PathLayer;
import nl.teltevex.topogps.route.RoutePath;
import nl.teltevex.topogps.tools.functional.FList;

public class MapScrollView extends ZoomPanLayout {

    /**
     * Callbacks passed on to every registered listener; most come from the base class's gesture
     * and zoom/pan listeners below, onRenderComplete comes from the tile image layer and didRotate
     * from rotation updates.
     */
    public interface TileViewEventListener {
        void onScaleChanged( double scale);
        void onDetailLevelChanged();
        void onZoomStart( double scale);
        void onZoomComplete( double scale);
        void onScrollChanged( int x, int y);
        void onBoundsChanged( DBRect dbBounds, boolean animated);

        void onRenderStart();
        void onRenderComplete();

        void onFingerDown( int x, int y);
        void onFingerUp( int x, int y);
        void onDoubleTap( int x, int y);
        void onFling( int x1, int y1, int x2, int y2);
        void onFlingComplete( int x, int y);
        void onPinch( int x, int y);
        void onPinchStart( int x, int y);
        void onPinchComplete( int x, int y);
        void onDrag( int x, int y);

        void onTap( Point mapTapPoint, Point tapPointOnScreen);

        void didRotate();
    }

    /**
     * A set, so adding the same listener twice registers it once, and calling order between
     * listeners is unspecified. Every callback loops over this set, so adding or removing a
     * listener from inside a callback throws ConcurrentModificationException.
     */
    private HashSet<TileViewEventListener> tileViewEventListeners = new HashSet<>();

    public interface TileViewLongPressListener {
        void onLongPressStart(Point mapPoint, Point screenPoint);
        void onLongPressMove(Point mapPoint, Point screenPoint);
        void onLongPressRelease(Point mapPoint, Point screenPoint);
        void onLongPressCancelled();
    }

    /**
     * Only one long-press listener is held; setting another replaces it, and with null the
     * long-press callbacks below do nothing.
     */
    private TileViewLongPressListener tileViewLongPressListener;

    private Animation animation;

    private float pixelDensity;
    private int tileWidth;
    /**
     * Shared with the tile image layer, the path layer and both visible marker managers, so the
     * scale, offset, size and viewport set on it here reach all of them.
     */
    protected DetailManager detailManager = new DetailManager();// voor zoomen en padding

    /**
     * Turns unit coordinates into pixel points; its size follows setSize and its bounds come from
     * defineRelativeBounds.
     */
    private PositionManager positionManager = new PositionManager();
    /**
     * The applied angle is baseRotationAngle plus rotationAngleRelativeToBaseRotation; each setter
     * stores its own part and reapplies the sum. initialRotationAngle keeps the relative angle
     * from the start of a rotation gesture so that gesture deltas are added to it.
     */
    private float initialRotationAngle = 0.0f;
    private float baseRotationAngle = 0.0f;
    private float rotationAngleRelativeToBaseRotation = 0.0f;

    /**
     * Kept so that a new setRotationAngle call can cancel a running animation, and so that the
     * polling loop can tell whether the animation is still running.
     */
    private ObjectAnimator rotationAnimator = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();

    private ScreenCoverHeightsProvider coverHeightsProvider = null;

    /**
     * Visible size used by updateViewport. It is set from onLayout or the two setters and stays
     * zero until one of them runs.
     */
    private int containerHeight, containerWidth;

    /**
     * Integer shift applied to every layer when offsets are in use; both are zero when offsets are
     * off or the detail level is above maxOffsetLevel.
     */
    private int horizontalOffset = 0;
    private int verticalOffset = 0;
    /**
     * Last centre requested through setXYCenter; onLayout applies it once more after a layout
     * change and then clears it, so a centre set before the first layout is kept.
     */
    private DBPoint lastSetXYCenter = null;

    /**
     * Extra layers from addLayer, in insertion order; offsets, refresh, render requests, rotation
     * and destroy walk this list and act on BaseDrawableLayer or BaseTiledLayer entries.
     */
    private FList<View> layers = new FList<>();
    private TileInfoLayer infoLayer;

    private final RotableLayer rotableLayer;
    private TileImageLayer tileImageLayer;
    private PathLayer pathLayer;
    private MarkerManager markerManager;
    private VisibleMarkerManager visibleMarkerManager;
    private VisibleMarkerManager rotatableVisibleMarkerManager;

    private double scaleMultiplier;

    /**
     * Builds the stack in drawing order inside the rotated layer: tiles, paths, markers, then the
     * rotatable visible marker manager. The other visible marker manager is added to this view
     * after the rotated layer, so it draws above it without rotating. Field initialisers such as
     * the three listeners run before this body, so the registrations below receive non-null
     * objects.
     */
    public MapScrollView(Context context, float pixelDensity, int tileWidth, int preferredPixelDensityMultiplier) {
        super(context);

        this.pixelDensity = pixelDensity;
        this.tileWidth = tileWidth;

        this.rotableLayer = new RotableLayer(context);
        this.addView(this.rotableLayer);

        tileImageLayer = new TileImageLayer(context, detailManager);
        tileImageLayer.setOnRenderComplete(() -> {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onRenderComplete();
            }
        });
        rotableLayer.addView(tileImageLayer);

        pathLayer = new PathLayer(context, detailManager, tileWidth);
        rotableLayer.addView(pathLayer);

        markerManager = new MarkerManager(context, pixelDensity);
        markerManager.addToViewGroup(rotableLayer);

        this.addView(visibleMarkerManager = new VisibleMarkerManager(context, detailManager));
        rotableLayer.addView(rotatableVisibleMarkerManager = new VisibleMarkerManager(context, detailManager));

        detailManager.addDetailLevelEventListener(detailLevelEventListener);
        addZoomPanListener(zoomPanListener);
        addGestureListener(gestureListener);

        setBackgroundColor(Color.GRAY);

        // Passed to the tile set selector. Pixel density 2 with multiplier 1 gives 1.5 / 2 / 1 =
        // 0.75; multiplier 2 gives 0.375.
        this.scaleMultiplier = 1.5 / pixelDensity / preferredPixelDensityMultiplier;
        detailManager.setTileSetSelectorScaleMultiplier(scaleMultiplier);
        // maxOffsetLevel is already 3 here, so one offset block is 1<<5 = 32 tiles; with tileWidth
        // 256 that is 8192.
        this.scaledOffsetTileWidth = (1<<(maxOffsetLevel+2)) * tileWidth;

        // The base layout gets the tile width times the multiplier, while getTileWidth and the
        // path layer keep the plain tileWidth.
        super.setTileWidth(tileWidth*preferredPixelDensityMultiplier);
    }

    /**
     * Only stores the flag; the offsets are recomputed at the next scroll or setXYCenter.
     */
    public void setUseOffsets( boolean useOffsets) {
        this.useOffsets = useOffsets;
    }

    public void setOffsetsForCurrentPointIfNecessary() {
        if (!useOffsets) {
            return;
        }
        DBPoint p = getXYCenter();
        setOffsets(p, false);
    }

    /**
     * Chooses offsets as whole blocks of scaledOffsetTileWidth, five blocks behind the block that
     * holds the point, clamped at zero, and only at detail levels up to maxOffsetLevel. With a
     * block of 8192, x = 50000 lies in block 6, so ho = (6-5)*8192 = 8192; any x below 49152 gives
     * 0. It returns early when both values are unchanged, so repeated calls while panning do
     * little.
     */
    private void setOffsets(DBPoint dbPoint, boolean moveToThisPoint){

        TL.v(this, "SET OFFSETS "+dbPoint);

        int level = getLevel();

        int ho;
        if(level <=maxOffsetLevel){
            int hotw=(int) Math.floor(dbPoint.x/scaledOffsetTileWidth);
            ho = Math.max((hotw-5) * scaledOffsetTileWidth, 0) ;
        }else{
            ho=0;
        }

        int vo;
        if(level <=maxOffsetLevel){
            int votw=(int) Math.floor(dbPoint.y/scaledOffsetTileWidth);
            vo = Math.max((votw-5) * scaledOffsetTileWidth, 0);
        }else{
            vo=0;
        }

        if(ho == horizontalOffset && vo == verticalOffset){
            TL.v(this, "SET OFFSETS no change");
            return;
        }

        TL.v(this, "SET OFFSETS - ho: "+ho+" vo: "+vo);

        // The pivot and the relative angle are saved, and the relative rotation is set to zero
        // while the offsets and pivot change; the angle is then put back without animation.
        DBPoint anchor = rotableLayer.getScaledPivot();
        float rotationAngle = getRotationAngleRelativeToBaseRotation();
        setRotationAngleRelativeToBaseRotation(0f, false);

        updateOffsets(ho, vo);
        rotatableVisibleMarkerManager.invalidate();

        // With moveToThisPoint the pivot moves to the requested point; otherwise the pivot saved
        // above is restored.
        if(moveToThisPoint){
            rotableLayer.setScaledPivot(dbPoint);
        }else{
            rotableLayer.setScaledPivot(anchor);
        }
        setRotationAngleRelativeToBaseRotation(rotationAngle, false);

        // The point is converted only after the pivot and rotation are restored, so the recentring
        // uses the final layer transform and keeps this map point in the middle of the view.
        DBPoint p = rotableLayer.parentCoordinatesFrom_xy(dbPoint);
        this.moveToAndCenter(p.x, p.y);
        TL.v(this, "SET OFFSETS: x="+p.x+" y="+p.y);

        refresh();
    }

    /**
     * Pushes the same pair to every part that positions content, including each BaseDrawableLayer
     * in the list; an unchanged pair makes it a no-op. Layers added later get the current pair in
     * addLayer.
     */
    private void updateOffsets(int ho, int vo) {
        if(ho != this.horizontalOffset || vo != this.verticalOffset) {
            this.horizontalOffset = ho;
            this.verticalOffset = vo;

            this.rotableLayer.setOffset(ho, vo);
            detailManager.setOffset(ho, vo);
            markerManager.setOffset(ho, vo);

            this.tileImageLayer.setTileGroupOffsets(ho, vo);
            this.rotatableVisibleMarkerManager.setOffset(ho, vo);

            for (View layer : layers) {
                if (layer instanceof BaseDrawableLayer) {
                    ((BaseDrawableLayer) layer).setOffsets(ho, vo);
                }
            }
        }
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    /**
     * A view that already has any parent is ignored, so adding it twice does nothing. After
     * insertion the path layer, the markers and the rotatable marker manager are raised in that
     * order, leaving added layers above the tiles but below paths and markers.
     */
    public void addLayer(View layer) {
        if (layer.getParent() != null) return; // is already a child of this view (or something else)
        if (layer instanceof BaseDrawableLayer) {
            ((BaseDrawableLayer) layer).setOffsets(horizontalOffset, verticalOffset);
        }
        rotableLayer.addView(layer);
        layers.add(layer);
        rotableLayer.bringChildToFront(pathLayer);//make sure paths are drawn over tiles
        markerManager.bringToFront(rotableLayer);//make sure markers are drawn over tiles, paths,...
        rotableLayer.bringChildToFront(rotatableVisibleMarkerManager);//make sure markers are drawn over tiles, paths,...
    }

    /**
     * Null returns early. The layer leaves both the rotated layer and the list, while the offsets
     * and rotation it was given stay unchanged.
     */
    public void removeLayer(View layer) {
        if (layer == null) return; // layer is not present anyway
        rotableLayer.removeView(layer);
        layers.remove(layer);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    public float getPixelDensity(){
        return pixelDensity;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    /**
     * Zoom level of the detail level chosen by the detail manager, which setOffsets compares with
     * maxOffsetLevel.
     */
    public int getLevel() {
        return detailManager.getCurrentDetailLevel().getZoomLevel();
    }

    public int getZoomLevel() {
        // zoom level gebaseerd op scale waarmee hier ook rekening wordt gehouden met 0.5, 0.25 scaling.
        // deze zoomlevel wordt bijgehouden in DetailManager.
        return detailManager.getZoomLevel();
    }

    /**
     * Halves per level: levelMax 1 gives 1.0 and levelMax 5 gives 2^-4 = 0.0625.
     */
    public final double getMinimumZoomScale(int levelMax) {
        return Math.pow(2.0, -levelMax+1);
    }


    public void addTileViewEventListener(TileViewEventListener tileViewEventListener){
        tileViewEventListeners.add(tileViewEventListener);
    }

    public void setTileViewLongPressListener(TileViewLongPressListener tileViewLongPressListener){
        this.tileViewLongPressListener = tileViewLongPressListener;
    }

    public void removeTileViewEventListener(TileViewEventListener tileViewEventListener){
        tileViewEventListeners.remove(tileViewEventListener);
    }

    public void setThreadedModus( boolean threaded) {
        tileImageLayer.setThreadedModus(threaded);
    }

    /**
     * Renders tiles without condition, then every BaseTiledLayer in the list, then the info layer
     * when one is set.
     */
    public void requestRender() {
        tileImageLayer.requestRender();

        layers.performEach(layer -> {
            if (layer instanceof BaseTiledLayer) {
                ((BaseTiledLayer) layer).requestRender();
            }
        });
        if (this.infoLayer != null) {
            this.infoLayer.requestRender();
        }
    }

    /**
     * Same as requestRender, except that the tile image layer is asked only when getCanRender
     * allows it; the added tiled layers are always asked.
     */
    public void requestRenderIfNecessary() {// bijvoorbeeld tijdens pinchen
        if (tileImageLayer.getCanRender()) {
            tileImageLayer.requestRender();
        }

        layers.performEach(layer -> {
            if (layer instanceof BaseTiledLayer) {
                ((BaseTiledLayer) layer).requestRender();
            }
        });

        if (this.infoLayer != null) {
            this.infoLayer.requestRender();
        }
    }

    public void cancelRender() {
        this.tileImageLayer.cancelRender();
    }


    public TileSetSelector getTileSetSelector() {
        return detailManager.getTileSetSelector();
    }

    public void setTileSetSelector( TileSetSelector tileSetSelector) {
        detailManager.setTileSetSelector(tileSetSelector);
    }


    /**
     * Both limits are multiplied by half the pixel density, so density 2 leaves them as given and
     * density 3 turns 0.5 to 4 into 0.75 to 6.
     */
    @Override
    public void setScaleLimits( double minScale, double maxScale) {
        double minScaleWithDensity = minScale * (pixelDensity / 2.0);
        double maxScaleWithDensity = maxScale * (pixelDensity / 2.0);
        super.setScaleLimits(minScaleWithDensity, maxScaleWithDensity);
    }

    /**
     * After the base layout takes the size, the rotated layer, the detail manager and the position
     * manager get the same width and height.
     */
    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        rotableLayer.setSize(width, height);
        detailManager.setSize(width, height);
        positionManager.setSize(width, height);
    }

    public void addDetailLevel(MapID mapID, int columns, int rows, float scale, int zoomLevel) {
        detailManager.addDetailLevel(mapID, columns, rows, scale, zoomLevel);
    }

    public void resetDetailLevels() {
        this.detailManager.resetDetailLevels();
        // Recomputes the viewport and re-renders right away, using whatever levels remain in the
        // detail manager.
        this.refresh();
    }

    public void lockDetailLevel() {
        detailManager.lockDetailLevel();
    }

    public void unlockDetailLevel() {
        detailManager.unlockDetailLevel();
    }

    public DetailManager getDetailManager() {
        return detailManager;
    }

    public void setViewportPadding (int pixels) {
        detailManager.setPadding(pixels);
    }

    public void setTileSetPatternParser (DetailLevelPatternParser parser) {
        detailManager.setDetailLevelPatternParser(parser);
    }

    public void defineRelativeBounds (double minPrecisionX, double minPrecisionY, double maxPrecisionX, double maxPrecisionY) {
        positionManager.setBounds(minPrecisionX, minPrecisionY, maxPrecisionX, maxPrecisionY);
    }

    public void undefineRelativeBounds() {
        positionManager.unsetBounds();
    }

    public Point translate (double unitWidth, double unitHeight) {
        return positionManager.translate(unitWidth, unitHeight);
    }

    public List<Point> translate(List<double[]> unitPoints) {
        return positionManager.translate(unitPoints);
    }

    /**
     * Converts a length at the current scale back to unscaled units; at scale 2, 300 becomes 150.
     */
    public double unscale( double scaled) {
        return scaled / getScale();
    }

    /**
     * Unit coordinates are translated at the current scale. moveTo places the point at the scroll
     * origin and moveToAndCenter places it in the middle; both render at once, while the slide
     * variants request no render themselves.
     */
    public void moveTo ( double unitX, double unitY) {
        Point point = positionManager.translate(unitX, unitY, getScale());
        scrollToPoint(point);
        this.requestRender();
    }

    public void moveToAndCenter (double unitX, double unitY) {
        Point point = positionManager.translate(unitX, unitY, getScale());
        scrollToAndCenter(point);
        this.requestRender();
    }

    public void slideTo (double unitX, double unitY) {
        Point point = positionManager.translate(unitX, unitY, getScale());
        slideToPoint(point);
    }

    public void slideToAndCenter (double unitX, double unitY) {
        Point point = positionManager.translate(unitX, unitY, getScale());
        slideToAndCenter(point);
    }

    public void addRoutePath (RoutePath routePath) {
        pathLayer.addRoutePath(routePath);
    }

    public void removeRoutePath (RoutePath routePath) {
        pathLayer.removePath(routePath);
    }

    /**
     * Empties the tiles and stops tile rendering and path drawing until resume turns them back on;
     * the added layers are not touched.
     */
    public void clear() {
        this.tileImageLayer.clear();
        this.tileImageLayer.setCanRender(false);
        this.pathLayer.setShouldDraw(false);
    }

    /**
     * Tears down the markers, the tile images, the tile reader if there is one, the paths and
     * every BaseTiledLayer, then empties the list. The views themselves remain children of the
     * rotated layer.
     */
    public void destroy() {
        this.markerManager.destroy();
        this.tileImageLayer.clear();
        TileReader reader = this.tileImageLayer.getTileReader();
        if (reader != null) {
            reader.destroy();
        }

        this.pathLayer.clear();

        // destroy layers
        layers.performEach(layer -> {
            if (layer instanceof BaseTiledLayer) {
                ((BaseTiledLayer)layer).clear();
            }
        });
        layers.clear();
    }

    /**
     * Undoes clear by re-enabling path drawing and tile rendering, then refreshes so content is
     * drawn again.
     */
    public void resume() {
        this.pathLayer.setShouldDraw(true);
        this.tileImageLayer.setCanRender(true);
        this.refresh();
    }

    /**
     * The viewport is recomputed first, so the tile image layer, updateTileSet on each tiled layer
     * and the bounds notices all see the new visible box. Drawable layers and paths are then
     * invalidated and the whole view redrawn.
     */
    public void refresh() {
        this.updateViewport();

        this.tileImageLayer.refresh();
        this.informLayersThatBoundsHaveChanged();

        for (View view : layers) {
            if (view instanceof BaseTiledLayer) {
                BaseTiledLayer layer = (BaseTiledLayer) view;
                layer.updateTileSet();
                layer.requestRender();
            }
        }

        for (View view : layers) {
            if (view instanceof BaseDrawableLayer) {
                view.invalidate();
            }
        }

        pathLayer.invalidate();
        this.redraw();
    }

    /**
     * @return Bounding box gebaseerd op het viewport van de map in DB Coordinaten.
     */
    public DBRect getXYBounds() {
        // View size divided by scale, unrotated, around the current centre; at scale 2 a 1080 by
        // 1920 view gives a 540 by 960 box.
        DBPoint xy = this.getXYCenter();
        double width = this.getWidth() / this.getScale(); // voorlopig
        double height = this.getHeight() / this.getScale(); // voorlopig
        return DBRect.rectWithCenter(xy, width, height);
    }

    /**
     * @return MapPoint (DB x,y) dat in het midden van het viewport op dit moment is geprojecteerd.
     */
    public DBPoint getXYCenter() {
        // The middle of the view is taken in unscaled parent coordinates and then mapped through
        // the rotated layer. With scrollX 1000, width 1080 and scale 2, x = (1000 + 540) / 2 = 770
        // before that mapping.
        double left = this.getScrollX();
        double width = this.getWidth();
        double x = (left + width / 2.0) / getScale();

        double top = this.getScrollY();
        double height = this.getHeight();
        double y = (top + height / 2.0) / getScale();

        DBPoint parentCoordinates = new DBPoint(x, y);
        return rotableLayer.xyFromParentCoordinates(parentCoordinates);
    }

    public void setScreenCoverHeightsProvider(ScreenCoverHeightsProvider coverHeightsProvider) {
        this.coverHeightsProvider = coverHeightsProvider;
        this.markerManager.setScreenCoverHeightsProvider(coverHeightsProvider);
    }

    /**
     * Each inset falls back to 0 when no provider is set, so without one the whole view counts as
     * map area.
     */
    private int getScreenBottomCoverHeight() {
        return (coverHeightsProvider != null) ? coverHeightsProvider.getScreenBottomCoverHeightInPixels() : 0;
    }
    private int getScreenTopCoverHeight() {
        return (coverHeightsProvider != null) ? coverHeightsProvider.getScreenTopCoverHeightInPixels() : 0;
    }
    private int getScreenLeftCoverHeight() {
        return (coverHeightsProvider != null) ? coverHeightsProvider.getScreenLeftCoverHeighInPixels() : 0;
    }
    private int getScreenRightCoverHeight() {
        return (coverHeightsProvider != null) ? coverHeightsProvider.getScreenRightCoverHeightInPixels() : 0;
    }


    /**
     * Only the vertical insets count, and both edges are exclusive: with height 1920, top cover
     * 100 and bottom cover 200, y must lie strictly between 100 and 1720.
     */
    public boolean doesScreenPointLieWithinMapRegion(Point point) {
        int bottomY = screenHeight - getScreenBottomCoverHeight();
        int topY = getScreenTopCoverHeight();
        return (point.y > topY && point.y < bottomY);
    }

    /**
     * Geeft aan welke XY-bounding box in het map-kader getoond moet worden.
     * Naargelang de scale factor wordt er een bredere of smallere bounding box getoond.
     */
    public boolean setXYBounds(DBRect boundingRect, double scaleFactor) {
        int left = getScreenLeftCoverHeight();
        int right = getScreenRightCoverHeight();
        int top = getScreenTopCoverHeight();
        int bottom = getScreenBottomCoverHeight();

        // The four provider insets are passed on, so the rectangle is fitted into the part of the
        // screen that is not covered.
        return setXYBounds(boundingRect, scaleFactor, left, right, top, bottom);
    }

    /**
     * Subclasses can override this to fit bounds for a rotation that is still being animated; this
     * version uses the layer's current rotation.
     */
    protected double getProspectiveRotationAngleInRadians(DBPoint center) {
        return Math.toRadians(rotableLayer.getRotation());
    }

    private boolean setXYBounds(DBRect boundingRect, double scaleFactor, int left, int right, int top, int bottom) {

        // bounding centrum
        double cx = (boundingRect.left + boundingRect.right) * 0.5;
        double cy = (boundingRect.top + boundingRect.bottom) * 0.5;
        DBPoint center = new DBPoint(cx, cy);

        // de prospectiveRotationAngleInRadians is misschien nog niet gelijk aan de daadwerkelijke rotation angle (die wordt aangegeven met (float)(rotableLayer.getRotation()*Math.PI/180.0)
        // als daar met een animatie naar toe wordt gewerkt. Toch wordt nu voor scale zoals hieronder bepaald al de prospectiveRotationAngle gebruikt. Wellicht
        // kan hier ook nog een aantal foute schommelingen tijdens de rotatie worden voorkomen.
        // Ook bij alternatieve zoomBoundingRect in plaats van borderBoundingRect.
        double prospectiveRotationAngleInRadians = getProspectiveRotationAngleInRadians(center);

        // The available area is the screen minus the covers; screenWidth and screenHeight come
        // from the base layout.
        double width = this.screenWidth - left - right;
        double height = this.screenHeight - bottom - top;

        double si = Math.sin(prospectiveRotationAngleInRadians);
        double co = Math.cos(prospectiveRotationAngleInRadians);

        // horizontal/vertical width and height when the bounding rect is seen at the still deviates from the direction of the screen the angle around si:
        double horizontalRotationatedRectWidth  = boundingRect.getHeight()*Math.abs(co) + boundingRect.getWidth()*Math.abs(si);
        double horizontalRotationatedRectHeight = boundingRect.getWidth()*Math.abs(co)  + boundingRect.getHeight()*Math.abs(si);

        // A rectangle of size zero, such as a single point, is treated as size 1 so the divisions
        // below never divide by zero.
        horizontalRotationatedRectHeight = (horizontalRotationatedRectHeight == 0) ? 1 : horizontalRotationatedRectHeight;
        horizontalRotationatedRectWidth =  (horizontalRotationatedRectWidth  == 0) ? 1 : horizontalRotationatedRectWidth;

        // The tighter of the two fits wins. At angle 0 (si 0, co 1), with an available area of
        // 1080 by 1720, scaleFactor 1 and a rectangle 2000 wide and 1000 high: 1080/2000 = 0.54
        // and 1720/1000 = 1.72, so scale_level is 0.54.
        double vertical_scale_level = Math.abs(width * scaleFactor / horizontalRotationatedRectHeight);
        double horizontal_scale_level = Math.abs(height * scaleFactor / horizontalRotationatedRectWidth);
        double scale_level = Math.min(vertical_scale_level, horizontal_scale_level);

        // in tegenstelling tot de andere waarden horizontalRotationatedRectHeight en horizontalRotationatedRectWidth liggen de oriëntaties bij cx en cy enigszins
        // verwisseld ten opzichte van wat zou worden verwacht
        if (top != 0 || bottom != 0) {
            // Half the difference between the covers, converted to map units at the new scale,
            // moves the centre so the rectangle sits in the middle of the uncovered area.
            // Continuing the example with bottom 200 and top 0: dy = 200 * 0.5 / 0.54 ≈ 185.2 is
            // added to cy.
            double dy = (bottom - top) * 0.5 / scale_level;
            cy = cy + dy;
        }
        if (left != 0 || right != 0) {
            double dx = (right - left) * 0.5 / scale_level;
            cx = cx + dx;
        }

        DBPoint new_center = new DBPoint(cx, cy);
        // Returns whether setScale accepted the level, as reported by the base class.
        return setXYCenter(new_center, scale_level);
    }

    public boolean setXYCenter(DBPoint centerPoint, double scaleLevel) {
        return setXYCenter(centerPoint, scaleLevel, true);
    }

    public boolean setXYCenter(DBPoint centerPoint, double scaleLevel, boolean informListenersOnChange) {
        // Scale is set before centring, because turning the centre into a scroll position uses the
        // current scale.
        boolean didSetScaleLevel = this.setScale(scaleLevel);
        setXYCenter(centerPoint, informListenersOnChange);
        return didSetScaleLevel;
    }

    public void setXYCenter(DBPoint centerPoint, boolean informListenersOnChange) {

        // Records the centre for onLayout, moves the pivot (through setOffsets when offsets are
        // on), scrolls so the point is in the middle, then refreshes the viewport and informs the
        // listeners.
        this.lastSetXYCenter = centerPoint;

        if (this.useOffsets) {
            setOffsets(centerPoint, true);
        } else {
            rotableLayer.setScaledPivot(centerPoint);
        }

        DBPoint parentPoint = rotableLayer.parentCoordinatesFrom_xy(centerPoint);
        this.moveToAndCenter(parentPoint.x, parentPoint.y);

        this.updateViewport();
        TL.v(this, "Set XY Center: " + centerPoint + " pxy: " + parentPoint);
        this.informListenersThatBoundsHaveChanged(informListenersOnChange);
    }

    public void setXYCenter(DBPoint centerPoint) {
        setXYCenter(centerPoint, true);
    }

    /**
     * Geeft een punt op het scherm (in pixels) waar de mapPoint, aangegeven in BD coordinaten, op dit moment is geprojecteerd
     */
    public Point getScreenPointWithMapPoint(DBPoint mapPoint) {

        // Inverse of getMapPointWithScreenPoint: the map point goes to parent coordinates through
        // the rotated layer, is multiplied by scale, has the scroll subtracted and is rounded to
        // whole pixels. Parent x 770 at scale 2 with scrollX 1000 gives 540.
        double scale = getScale();
        DBPoint parentPoint = rotableLayer.parentCoordinatesFrom_xy(mapPoint);

        double parentX = parentPoint.x * scale;
        double scrollX = getScrollX();
        double xScreen = parentX - scrollX;
        double parentY = parentPoint.y * scale;
        double scrollY = getScrollY();
        double yScreen = parentY - scrollY;

        int x = (int) Math.round(xScreen);
        int y = (int) Math.round(yScreen);

        return new Point(x, y);
    }

    /**
     * Adds the scroll, divides by scale and maps back through the rotated layer; the result is not
     * rounded.
     */
    public DBPoint getMapPointWithScreenPoint(Point screen) {
        double scale = getScale();
        double parentX = screen.x + getScrollX();
        double parentY = screen.y + getScrollY();
        DBPoint parentPoint = new DBPoint(parentX / scale, parentY / scale);
        return rotableLayer.xyFromParentCoordinates(parentPoint);
    }

    /**
     * Every listener receives a freshly computed getXYBounds, with this method's flag passed as
     * the second argument.
     */
    public void informListenersThatBoundsHaveChanged(boolean informListenersOnChange) {
        for (TileViewEventListener listener : tileViewEventListeners) {
            listener.onBoundsChanged(getXYBounds(), informListenersOnChange);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Acts only when the frame changed. The container size is stored before the saved centre
        // is applied, because that path calls updateViewport with it; lastSetXYCenter is cleared
        // afterwards, since setXYCenter stores it again.
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            containerWidth = r - l;
            containerHeight = b - t;
            markerManager.setContainerDimensions(containerWidth, containerHeight);
            if (this.lastSetXYCenter != null) {
                setXYCenter(lastSetXYCenter);
                this.lastSetXYCenter = null;
            }
            this.updateViewport();
            this.requestRender();
        }

    }

    /**
     * Setting one dimension passes the other's current value to the marker manager; the viewport
     * is not recomputed until the next updateViewport.
     */
    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
        markerManager.setContainerDimensions(containerWidth, containerHeight);
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        markerManager.setContainerDimensions(containerWidth, containerHeight);
    }

    /**
     * When the layer is rotated, the visible rectangle is a turned shape in layer coordinates. All
     * four corners are therefore mapped and their minimum and maximum taken, because two opposite
     * corners alone would miss the others at angles such as 45 degrees. The same box goes to the
     * detail manager, the path layer and the marker manager.
     */
    public void updateViewport() {
        int left = getScrollX();
        int top = getScrollY();
        int right = containerWidth + left;
        int bottom = containerHeight + top;

        // corners of the visible area, expressed in the coordinates of the rotated layer
        DBPoint topLeft = rotableLayer.unscaled_xyFromUnscaledParentCoordinates(new DBPoint(left, top));
        DBPoint bottomRight = rotableLayer.unscaled_xyFromUnscaledParentCoordinates(new DBPoint(right, bottom));
        DBPoint topRight = rotableLayer.unscaled_xyFromUnscaledParentCoordinates(new DBPoint(right, top));
        DBPoint bottomLeft = rotableLayer.unscaled_xyFromUnscaledParentCoordinates(new DBPoint(left, bottom));

        int minX = Math.min(Math.min(Math.min(topLeft.rx(), bottomRight.rx()), topRight.rx()), bottomLeft.rx());
        int minY = Math.min(Math.min(Math.min(topLeft.ry(), bottomRight.ry()), topRight.ry()), bottomLeft.ry());
        int maxX = Math.max(Math.max(Math.max(topLeft.rx(), bottomRight.rx()), topRight.rx()), bottomLeft.rx());
        int maxY = Math.max(Math.max(Math.max(topLeft.ry(), bottomRight.ry()), topRight.ry()), bottomLeft.ry());

        detailManager.updateViewport(minX, minY, maxX, maxY);
        pathLayer.updateViewport(minX, minY, maxX, maxY);
        markerManager.updateViewport(minX, minY, maxX, maxY);
    }

    /**
     * Off by default; setUseOffsets turns on the block offsets chosen in setOffsets.
     */
    private boolean useOffsets =false;
    /**
     * Locks the detail manager's level at zoom start and unlocks it at zoom complete, calling
     * setScale in both. In between, onScaleChanged keeps the scale of the detail manager, the
     * markers and the rotated layer in step.
     */
    private ZoomPanLayout.ZoomPanListener zoomPanListener = new ZoomPanListener() {
        @Override
        public void onZoomStart (double scale) {
            detailManager.lockDetailLevel();
            detailManager.setScale(scale);
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onZoomStart(scale);
            }
        }

        @Override
        public void onZoomComplete (double scale) {
            detailManager.unlockDetailLevel();
            detailManager.setScale(scale);
            markerManager.setScale(scale);

            // After unlocking, the viewport, bounds notices and a full render come first;
            // listeners and zOnZoomComplete then hear of the finished zoom.
            updateViewport();
            informLayersThatBoundsHaveChanged();
            requestRender();

            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onZoomComplete(scale);
            }
            zOnZoomComplete();
        }

        @Override
        public void onScaleChanged (double scale) {
            detailManager.setScale(scale);
            markerManager.setScale(scale);
            rotableLayer.setScale(scale);
            updateViewport();

            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onScaleChanged(scale);
            }
        }

        @Override
        public void onScrollChanged (int x, int y) {
            updateViewport();
            requestRender();
            // Offsets are checked on every scroll, so panning across a block boundary of
            // scaledOffsetTileWidth shifts the offsets during the pan.
            setOffsetsForCurrentPointIfNecessary();
            informLayersThatBoundsHaveChanged();
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onScrollChanged(x, y);
            }
            zOnScrollChanged();
        }

        @Override
        public void onZoomPanEvent() {
        }
    };

    /**
     * Size of one offset block in unscaled units, 2^(maxOffsetLevel+2) tiles, set once in the
     * constructor.
     */
    private int scaledOffsetTileWidth;

    /**
     * Highest detail level at which offsets apply; above it setOffsets uses zero for both.
     */
    private int maxOffsetLevel=3;

    /**
     * Only detail level changes are passed on; detail scale changes are ignored.
     */
    private DetailLevelEventListener detailLevelEventListener = new DetailLevelEventListener() {
        @Override
        public void onDetailLevelChanged() {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onDetailLevelChanged();
            }
        }

        @Override
        public void onDetailScaleChanged(double scale) {
        }
    };

    private ZoomPanLayout.GestureListener gestureListener = new GestureListener() {
        @Override
        public void onFingerDown (Point point) {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onFingerDown(point.x, point.y);
            }
        }

        @Override
        public void onFingerUp (Point point) {
            // No render while a fling is still moving; onFlingComplete renders when it ends.
            if (!isFlinging()) {
                requestRender();
            }
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onFingerUp(point.x, point.y);
            }
        }

        @Override
        public void onDoubleTap (Point point) {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onDoubleTap(point.x, point.y);
            }
        }

        @Override
        public void onFling (Point point1, Point point2) {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onFling(point1.x, point1.y, point2.x, point2.y);
            }
        }

        @Override
        public void onFlingComplete (Point point) {
            requestRender();
            informLayersThatBoundsHaveChanged();
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onFlingComplete(point.x, point.y);
            }
        }

        @Override
        public void onPinch (Point point) {
            // Uses the conditional render, so during a pinch the tile image layer renders only
            // when it allows it.
            requestRenderIfNecessary();
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onPinch(point.x, point.y);
            }
        }

        @Override
        public void onDrag (Point point) {

            // The viewport is updated before rendering, so tiles are requested for the area the
            // drag has just revealed.
            updateViewport();
            requestRenderIfNecessary();
            informLayersThatBoundsHaveChanged();

            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onDrag(point.x, point.y);
            }
        }

        @Override
        public void onPinchStart (Point point) {
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onPinchStart(point.x, point.y);
            }
        }

        @Override
        public void onPinchComplete (Point point) {
            requestRender();
            for (TileViewEventListener listener : tileViewEventListeners) {
                listener.onPinchComplete(point.x, point.y);
            }
        }

        @Override
        public void onTap (Point tapMapPoint, Point tapScreenPoint) {
            for (TileViewEventListener tileViewEventListener : tileViewEventListeners) {
                tileViewEventListener.onTap(tapMapPoint, tapScreenPoint);
            }
        }

        // Passed to listeners as onScrollChanged, since the listener interface has no
        // scroll-complete callback.
        @Override
        public void onScrollComplete (Point point){
            requestRender();
            for (TileViewEventListener tileViewEventListener : tileViewEventListeners) {
                tileViewEventListener.onScrollChanged(point.x, point.y);
            }
        }

        // Saves the relative angle at the start of the gesture and moves the pivot to the gesture
        // point, then recentres on the centre taken before the move, so the same map point stays
        // in the middle.
        @Override
        public void onRotationStart(DBPoint datumMapPoint) {
            initialRotationAngle = getRotationAngleRelativeToBaseRotation();
            DBPoint oldXycenter = getXYCenter();

            DBPoint newScaledPivot= rotableLayer.xyFromParentCoordinates(datumMapPoint);

            rotableLayer.setScaledPivot(newScaledPivot);
            setXYCenter(oldXycenter);
        }

        @Override
        public void onRotation(float angleSinceStart) {// verschil met startangle
            // Gesture angles are deltas since the start, so the saved start angle is added; the
            // rotation is applied at once, without animation.
            setRotationAngleRelativeToBaseRotation(angleSinceStart + initialRotationAngle, false);
        }

        @Override
        public void onRotationComplete() {
            // The saved start angle is reset and a full render follows, since renders during the
            // gesture come only from rotation updates.
            initialRotationAngle = 0f;
            requestRender();
        }

        // Long-press events go to the single long-press listener and do nothing when none is set;
        // a cancellation is passed on without its points.
        @Override
        public void onLongPressStart(Point mapPoint, Point screenPoint) {
            if (tileViewLongPressListener == null) return;
            tileViewLongPressListener.onLongPressStart(mapPoint, screenPoint);
        }

        @Override
        public void onLongPressMove(Point mapPoint, Point screenPoint) {
            if (tileViewLongPressListener==null) return;
            tileViewLongPressListener.onLongPressMove(mapPoint, screenPoint);
        }

        @Override
        public void onLongPressRelease(Point mapPoint, Point screenPoint) {
            if (tileViewLongPressListener==null) return;
            tileViewLongPressListener.onLongPressRelease(mapPoint, screenPoint);
        }

        @Override
        public void onLongPressCancelled(Point mapPoint, Point screenPoint) {
            if (tileViewLongPressListener==null) return;
            tileViewLongPressListener.onLongPressCancelled();
        }
    };

    /**
     * Tells the path layer and each BaseDrawableLayer in the list that the visible bounds changed.
     */
    private void informLayersThatBoundsHaveChanged() {
        pathLayer.didChangeBounds();

        for (View layer : layers) {
            if (layer instanceof BaseDrawableLayer) {
                ((BaseDrawableLayer) layer).didChangeBounds();
            }
        }
    }

    /**
     * Normalises the target, cancels any running animation, then either animates the layer's
     * rotation the short way round or sets it at once. From 350 to 10 degrees the direct
     * difference is 340, but starting from -10 gives 20, so the animator runs from -10 to 10 over
     * 200 ms, ten per degree. Markers get the same angle and duration, while each
     * BaseDrawableLayer gets the target at once.
     */
    public void setRotationAngle( float degrees, boolean animated) {

        degrees = putIn0To360Range(degrees);

        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }

        if (animated) {
            float now = putIn0To360Range(rotableLayer.getRotation());
            float to = degrees;
            float diff = Math.abs(to - now);

            float diff0 = Math.abs( to - (now-360f));
            if (diff0 < diff) {
                diff = diff0;
                now = now - 360f;
            }

            float diff1 = Math.abs( to - (now+360f));
            if (diff1 < diff) {
                diff = diff1;
                now = now + 360f;
            }

            long duration = Math.round(diff * 10f);

            // A local animator is started and then stored in the field, which the polling loop
            // checks.
            ObjectAnimator rotationAnimator = new ObjectAnimator();
            rotationAnimator.setTarget(rotableLayer);
            rotationAnimator.setPropertyName("rotation");
            rotationAnimator.setDuration(duration);
            rotationAnimator.setFloatValues(now, to);
            rotationAnimator.start();
            this.rotationAnimator = rotationAnimator;
            markerManager.setMapLayerRotationAngle(degrees, true, duration);
            informListenersAboutRotationAnimation();
        }
        else {
            rotableLayer.setRotation(degrees);
            markerManager.setMapLayerRotationAngle(degrees, false, 0L);
            informListenersAboutRotation();
        }

        for (View layer : layers) {
            if (layer instanceof BaseDrawableLayer) {
                ((BaseDrawableLayer) layer).setLayerRotationAngle(degrees);
            }
        }
    }

    public boolean isRotationAnimatingRunning() {
        if (rotationAnimator == null) return false;
        return rotationAnimator.isRunning();
    }

    /**
     * Reschedules itself every 50 ms while the animator runs, and each tick updates the viewport,
     * renders and calls didRotate. The first tick always fires once, so at least one update
     * follows each animated rotation.
     */
    private void informListenersAboutRotationAnimation() {

        this.handler.postDelayed(() -> {

            informListenersAboutRotation();

            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                informListenersAboutRotationAnimation();
            }

        }, 50L);

    }

    private void informListenersAboutRotation() {
        updateViewport();
        requestRender();
        for (TileViewEventListener listener : tileViewEventListeners) {
            listener.didRotate();
        }
    }

    /**
     * Stores the base angle and applies the sum with the stored relative angle; base 90 with
     * relative 30 turns the layer to 120 degrees.
     */
    public void setBaseRotationAngle(float angle, boolean animated) {
        baseRotationAngle = angle;
        setRotationAngle(angle + rotationAngleRelativeToBaseRotation, animated);
    }

    public float getRotationAngleRelativeToBaseRotation() {
        return rotationAngleRelativeToBaseRotation;
    }

    /**
     * With base 30, a relative angle of -100 gives -70, which setRotationAngle normalises to 290.
     */
    public void setRotationAngleRelativeToBaseRotation(float angle, boolean animated) {
        rotationAngleRelativeToBaseRotation = angle;
        setRotationAngle(baseRotationAngle + rotationAngleRelativeToBaseRotation, animated);
    }

    /**
     * Moves the pivot to the current centre and recentres on that point, so later rotation turns
     * around the middle; the false flag still reaches onBoundsChanged listeners.
     */
    public void setRotationAnchorAtCenter() {

        DBPoint xyCenter = getXYCenter();
        getRotableLayer().setScaledPivot(xyCenter);
        setXYCenter(xyCenter, false);
    }

    public PathLayer getPathLayer() {
        return this.pathLayer;
    }

    public VisibleMarkerManager getVisibleMarkerManager() {
        return this.visibleMarkerManager;
    }
    public VisibleMarkerManager getRotatableVisibleMarkerManager() {
        return this.rotatableVisibleMarkerManager;
    }

    public final RotableLayer getRotableLayer() {
        return rotableLayer;
    }

    public TileImageLayer getTileImageLayer() {
        return tileImageLayer;
    }

    /**
     * Adds or subtracts 360 at most twice: -30 gives 330, 370 gives 10, and -400 becomes -40 and
     * then 320.
     */
    public float putIn0To360Range(float angle) {
        if (angle < -360f) {
            angle = angle + 360f;
        }
        if (angle < 0f) {
            angle = angle + 360f;
        }
        if (angle >= 360f) {
            angle = angle - 360f;
        }
        return angle;
    }

    /**
     * Empty hooks for subclasses, called after listeners hear of a scroll change and of a finished
     * zoom.
     */
    protected void zOnScrollChanged() {
    }

    protected void zOnZoomComplete() {
    }
}
