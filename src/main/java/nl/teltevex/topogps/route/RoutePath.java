/*
 * Converts every track point of a route to map xy once, in the constructor, keeping one point list
 * per track and the rectangle around all of them. The stroke paint is also fixed there. draw then
 * only shifts and scales the stored points into a single Path, which is reused and cleared each
 * time, and strokes it.
 */
package nl.teltevex.topogps.route;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.route.track.RouteTrack;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * A route as a path on a map: a line through the xy points of each of its tracks.
 */
public class RoutePath {

    private final FList<FList<DBPoint>> xyTracks = new FList<>();
    /**
     * Starts inverted so the first point sets every side; for example points (2, 5) and (4, 1)
     * give left 2, top 1, right 4, bottom 5. A route with no points keeps the inverted rectangle.
     */
    private final DBRect xyBounds = new DBRect(Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RoutePath(Route route, Coordinate coordinate, int color, float lineWidthInPixels) {
        for (RouteTrack track : route.getTracks().getTracks()) {
            FList<DBPoint> xyPoints = track.getTrackPoints().map(item -> coordinate.xyFromWGS(item.getPositionWGS()));
            for (DBPoint xy : xyPoints) {
                xyBounds.left = Math.min(xyBounds.left, xy.x);
                xyBounds.top = Math.min(xyBounds.top, xy.y);
                xyBounds.right = Math.max(xyBounds.right, xy.x);
                xyBounds.bottom = Math.max(xyBounds.bottom, xy.y);
            }
            xyTracks.add(xyPoints);
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidthInPixels);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public DBRect getXYBounds() {
        return xyBounds;
    }

    /**
     * Draws the tracks at (xy - offset) * scale.
     */
    public void draw(Canvas canvas, double scale, int offsetX, int offsetY) {
        // Without the reset, every draw would add the same lines again on top of the previous
        // ones.
        path.reset();
        for (FList<DBPoint> xyPoints : xyTracks) {
            for (int i = 0; i < xyPoints.size(); i++) {
                // For example xy 1000 with offset 900 and scale 0.5 lands at 50 pixels.
                float x = (float) ((xyPoints.get(i).x - offsetX) * scale);
                float y = (float) ((xyPoints.get(i).y - offsetY) * scale);
                // Each track begins with moveTo, so separate tracks are never joined by a line,
                // and a track of one point adds no line at all.
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
