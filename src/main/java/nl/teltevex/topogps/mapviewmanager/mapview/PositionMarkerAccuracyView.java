package nl.teltevex.topogps.mapviewmanager.mapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.marker.PositionMarkerColor;

/**
 * A circle around the position whose radius is the accuracy of the location fix. The view is
 * centred on the position; the radius in pixels follows the map's scale.
 */
public class PositionMarkerAccuracyView extends View {

    /** Length in km of one degree of latitude. */
    private static final double KM_PER_DEGREE_LATITUDE = Distance.EARTH_RADIUS_KM * Math.PI / 180.0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pixelDensity;
    private PositionMarkerColor color = PositionMarkerColor.BLUE;
    private double radiusInXY = 0;
    private double scale = 1;

    public PositionMarkerAccuracyView(Context context, float pixelDensity) {
        super(context);
        this.pixelDensity = pixelDensity;
    }

    public void setColor(PositionMarkerColor color) {
        this.color = color;
        invalidate();
    }

    /**
     * @param accuracy the radius of the fix in metres
     */
    public void didUpdatePosition(DBPoint pointWGS, DBPoint pointXY, float accuracy, Coordinate coordinate, double scale) {
        // the point accuracy metres north of the position gives the radius in map xy
        DBPoint northWGS = new DBPoint(pointWGS.x + accuracy / 1000.0 / KM_PER_DEGREE_LATITUDE, pointWGS.y);
        radiusInXY = Distance.euclidean(pointXY, coordinate.xyFromWGS(northWGS));
        setScale(scale);
    }

    public void setScale(double scale) {
        this.scale = scale;
        invalidate();
    }

    private float getRadiusInPixels() {
        return (float) (radiusInXY * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadiusInPixels();
        if (radius <= 0) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int c = color.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(48, Color.red(c), Color.green(c), Color.blue(c)));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pixelDensity);
        paint.setColor(Color.argb(128, Color.red(c), Color.green(c), Color.blue(c)));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
