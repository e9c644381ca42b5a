package nl.teltevex.topogps.mapviewmanager.layers;

import android.content.Context;
import android.view.View;

import com.qozix.tileview.detail.DetailManager;

/**
 * A layer of the map that draws itself (e.g. a grid) over the visible part of the map. It is told
 * the offsets (map xy units) that every layer subtracts, the rotation angle of the map layer, and
 * when the visible bounds change, after which it draws again.
 */
public abstract class BaseDrawableLayer extends View {

    protected final DetailManager detailManager;
    protected int horizontalOffset = 0;
    protected int verticalOffset = 0;
    protected float layerRotationAngle = 0f;

    public BaseDrawableLayer(Context context, DetailManager detailManager) {
        super(context);
        this.detailManager = detailManager;
    }

    public void setOffsets(int horizontalOffset, int verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
        invalidate();
    }

    public void setLayerRotationAngle(float angle) {
        this.layerRotationAngle = angle;
        invalidate();
    }

    public void didChangeBounds() {
        invalidate();
    }
}
