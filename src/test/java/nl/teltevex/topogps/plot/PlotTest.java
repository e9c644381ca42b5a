package nl.teltevex.topogps.plot;

import static nl.teltevex.topogps.route.track.SampleRouteTracks.STEP_KM;
import static nl.teltevex.topogps.route.track.SampleRouteTracks.T0;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.misc.formatter.MetricFormatter;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.route.track.RouteTracks;
import nl.teltevex.topogps.route.track.SampleRouteTracks;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Plots of SampleRouteTracks (two tracks, 0.001 degree steps, a minute apart, an hour's break),
 * drawn by Plot into a 600 x 300 canvas that records the texts drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlotTest {

    /** A canvas on a bitmap that also keeps the texts drawn on it. */
    private static class TextRecordingCanvas extends Canvas {
        final Bitmap bitmap;
        final FList<String> texts = new FList<>();

        TextRecordingCanvas(Bitmap bitmap) {
            super(bitmap);
            this.bitmap = bitmap;
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private static PlotData create(RouteTracks tracks, PlotHorizontalData h, PlotVerticalData v) {
        return new PlotDataFactory(tracks, new MetricFormatter()).create(h, v);
    }

    private static TextRecordingCanvas draw(PlotData data) {
        TextRecordingCanvas canvas = new TextRecordingCanvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888));
        canvas.drawColor(Color.WHITE);
        Plot plot = new Plot(RuntimeEnvironment.getApplication(), 1f, true);
        plot.setPlotData(data);
        plot.drawInCanvas(canvas, 600, 300);
        return canvas;
    }

    private static void assertCurve(PlotData data, double[] xs, double[] ys) {
        List<PlotPoint> points = data.getCurves().get(0).getPoints();
        assertEquals(xs.length, points.size());
        for (int i = 0; i < xs.length; i++) {
            assertEquals("x" + i, xs[i], points.get(i).x.value, 1e-6);
            assertEquals("y" + i, ys[i], points.get(i).y.value, 1e-6);
        }
    }

    @Test
    public void heightOverDistance() throws Exception {
        PlotData data = create(SampleRouteTracks.create(), PlotHorizontalData.DISTANCE, PlotVerticalData.ELEVATION);
        double s = STEP_KM;
        // The second track goes on from where the first ended; the gap between them is no distance.
        assertCurve(data, new double[]{0, s, 2 * s, 3 * s, 4 * s, 4 * s, 5 * s, 6 * s},
                new double[]{12, 20, 15, 25, 20, 13, 31, 25});
        assertTrue(data.isPresentable());

        TextRecordingCanvas canvas = draw(data);
        // Heights 12..31 are shown from 10 to 40 in steps of 10, distances 0..0.67 km by 0.1 km.
        assertEquals(Arrays.asList("m", "10", "20", "30", "40", "km", "0", "0.1", "0.2", "0.3", "0.4", "0.5", "0.6"),
                canvas.texts);

        File dir = new File(System.getProperty("screenshotDir", "target"), "screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "plot_height.png"))) {
            canvas.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void heightOverDurationAndTimeOfDay() {
        PlotData duration = create(SampleRouteTracks.create(), PlotHorizontalData.DURATION, PlotVerticalData.ELEVATION);
        // In minutes, as the route takes less than two hours; the hour's break is left out.
        assertEquals("min", duration.getXAxisUnit());
        assertCurve(duration, new double[]{0, 1, 2, 3, 4, 4, 5, 6}, new double[]{12, 20, 15, 25, 20, 13, 31, 25});

        PlotData time = create(SampleRouteTracks.create(), PlotHorizontalData.TIME, PlotVerticalData.ELEVATION);
        assertEquals(T0, time.getCurves().get(0).getPoints().get(5).x.value - 3600, 1e-6);
        // Clock times from 10:00 to 11:02 get a tick every 10 minutes; 11:00 would touch the unit.
        List<String> texts = draw(time).texts;
        assertEquals(Arrays.asList("h:m", "10:00", "10:10", "10:20", "10:30", "10:40", "10:50"),
                texts.subList(texts.indexOf("h:m"), texts.size()));
    }

    @Test
    public void computedSpeedOverDistance() {
        PlotData data = create(SampleRouteTracks.create(), PlotHorizontalData.DISTANCE, PlotVerticalData.COMPUTED_SPEED);
        assertEquals("km/h", data.getYAxisUnit());
        // Only the first track has the five points a speed window needs: its start at 0 km/h and
        // its middle point, at 4 steps in 4 minutes.
        double kmh = 4 * STEP_KM * 1000 / 240 * 3.6;
        assertCurve(data, new double[]{0, 2 * STEP_KM}, new double[]{0, kmh});
        assertEquals(Arrays.asList("km/h", "0", "1", "2", "3", "4", "5", "6", "7", "km", "0", "0.1", "0.2"),
                draw(data).texts);
    }

    @Test
    public void halvedStepLabelsKeepTheirHalves() {
        // Heights 1 to 2.9 get ticks at 1 and 2, far apart on 300 pixels, so the step is halved.
        PlotWindow window = new PlotWindow(new PlotBounds(new Bounds(0, 1), new Bounds(1, 2.9)), new CanvasSize(600, 300));
        assertEquals(Arrays.asList("1", "1.5", "2", "2.5"),
                PlotTickMaker.createVerticalTicks(window, 20).getTicks().map(tick -> tick.label));
    }

    @Test
    public void unplottableDataDrawsNothing() {
        // No elevations: no points. One point: no horizontal range.
        RouteTracks noHeights = new RouteTracks();
        noHeights.addTrackPoint(new RouteItem(new DBPoint(52, 5)));
        noHeights.addTrackPoint(new RouteItem(new DBPoint(52.001, 5)));
        RouteTracks onePoint = new RouteTracks();
        RouteItem item = new RouteItem(new DBPoint(52, 5));
        item.setElevation(10);
        item.setTimeStamp(new Date(T0 * 1000));
        onePoint.addTrackPoint(item);

        for (RouteTracks tracks : Arrays.asList(noHeights, onePoint)) {
            PlotData data = create(tracks, PlotHorizontalData.DISTANCE, PlotVerticalData.ELEVATION);
            assertFalse(data.isPresentable());
            assertTrue(draw(data).texts.isEmpty());
        }
    }
}
