package nl.teltevex.topogps.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The user's position on the map: a dot in the marker colour with a white rim, and a wedge
 * pointing in the heading. The view is centred on the position, so turning it about its centre
 * (setHeading) turns the wedge.
 */
public class PositionMarker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private PositionMarkerColor color = PositionMarkerColor.BLUE;

    public PositionMarker(Context context) {
        super(context);
    }

    public void setColor(PositionMarkerColor color) {
        this.color = color;
        invalidate();
    }

    /**
     * @param heading degrees clockwise from north
     */
    public void setHeading(float heading) {
        setRotation(heading);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float c = size / 2f;
        float radius = size / 5f;

        // heading wedge
        path.reset();
        path.moveTo(c, 0);
        path.lineTo(c + radius, c - radius / 2f);
        path.lineTo(c - radius, c - radius / 2f);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color.getColor());
        canvas.drawPath(path, paint);

        // dot with a white rim
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c, c, radius * 1.3f, paint);
        paint.setColor(color.getColor());
        canvas.drawCircle(c, c, radius, paint);
    }
}
