/*
 * Draws each grid type of the main screen's map onto an off-screen canvas that counts lines and
 * records label text. The test then checks how many lines were drawn and which labels appeared.
 * draw selects the grid, centres the map near Amersfoort at scale 1/16, lays out the map's parent
 * at 1080 x 1920 and draws only the grid layer found among the rotatable layer's children. The
 * labels and lines fields are reset by each draw and read afterwards by the test.
 */
package nl.teltevex.topogps.mapviewmanager.layers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.GridID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.GridLayer2;
import nl.teltevex.topogps.mapviewmanager.mapview.MapView;

/**
 * MapView.setGridLayer puts a grid layer on the RD map of the main screen; drawn over Amersfoort
 * at 1/16 (a level-4 pixel per screen pixel) it draws lines and labels of the grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridLayerTest {

    /**
     * Every string passed to drawText during the last draw, in drawing order.
     */
    private final List<String> labels = new ArrayList<>();
    /**
     * Number of drawLine calls during the last draw.
     */
    private int lines = 0;

    @Test
    public void wgsAndProjectedGridsAreDrawnWithTheirLabels() {
        MapView mapView = ((TopoGPSApp) RuntimeEnvironment.getApplication()).getMapViewManager().getMapView();

        // More than 10 lines shows that the grid covers the screen with several lines each way.
        draw(mapView, GridID.WGS84);
        assertTrue(lines > 10);
        // longitudes in steps of 0.005° (cells a tile of level 3 wide) around Amersfoort (5.387° E)
        assertTrue(labels.contains("5.385°E") && labels.contains("5.390°E"));

        // The same map view switches to the RD grid, and the layer found afterwards is the RD one.
        draw(mapView, GridID.RD);
        assertTrue(lines > 10);
        // RD kilometres in steps of 500 m around Amersfoort (155, 463)
        assertTrue(labels.contains("155.0") && labels.contains("155.5") && labels.contains("463.0"));

        // Passing null removes the grid: no ID is reported and no grid layer child is left.
        mapView.setGridLayer(null);
        assertNull(mapView.getGridLayerGridID());
        assertNull(gridLayer(mapView));
    }

    /**
     * Selects the grid and checks that the map reports it, then recentres and lays out before
     * drawing so the layer works from the screen size and scale.
     */
    private void draw(MapView mapView, GridID gridID) {
        mapView.setGridLayer(gridID);
        assertEquals(gridID, mapView.getGridLayerGridID());
        mapView.setWGSCenter(new DBPoint(52.155, 5.387), 1.0 / 16);
        // The map's parent is measured instead of the map alone, so the map gets the full 1080 x
        // 1920 area.
        View root = (View) mapView.getParent();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Counters are reset here rather than per test, so each assert sees only this draw.
        labels.clear();
        lines = 0;
        // Anonymous Canvas subclass: it records each call and then still draws, so the bitmap
        // output is unchanged.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines++;
                super.drawLine(startX, startY, stopX, stopY, paint);
            }
        };
        // Only the grid layer is drawn, so every recorded line and label comes from it.
        gridLayer(mapView).draw(canvas);
    }

    /**
     * Returns the first GridLayer2 child of the rotatable layer, or null when there is none.
     */
    private static GridLayer2 gridLayer(MapView mapView) {
        ViewGroup layer = mapView.getRotableLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof GridLayer2) return (GridLayer2) layer.getChildAt(i);
        }
        return null;
    }
}
