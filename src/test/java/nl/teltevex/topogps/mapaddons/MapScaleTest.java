package nl.teltevex.topogps.mapaddons;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.teltevex.topogps.layouts.FixedLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;

/**
 * The scale bar over a Web Mercator map of 1 m pixels at the equator, shown at scale 1 in a view
 * 202 px wide: the bar has 200 px (200 m) to fill and takes the largest 1-2-5 length below that.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScaleTest {

    @Test
    public void barLengthAndLabelInEachSystemOfMeasurement() {
        assertBar(FormatSystemOfMeasurement.METRIC, "100 m", 100);
        // 200 m is 656 ft: 500 ft (152.4 m)
        assertBar(FormatSystemOfMeasurement.IMPERIAL, "500 ft", 152.4);
        // 200 m is 0.108 NM: 0.1 NM (185.2 m)
        assertBar(FormatSystemOfMeasurement.NAUTICAL, "0.1 NM", 185.2);
    }

    private static void assertBar(FormatSystemOfMeasurement system, String label, double lengthInPixels) {
        MapScale mapScale = new MapScale(RuntimeEnvironment.getApplication(), FormatSystemOfMeasurement.METRIC,
                new MapLayerProjectionParameters(ProjectionID.WGS84, 0, 0, 1.0), 1f);
        mapScale.setProjectionParameters(new MapLayerProjectionParameters(ProjectionID.WEBMERCATOR, 0, 0, 1.0));
        mapScale.setSystemOfMeasurement(system);
        mapScale.measure(View.MeasureSpec.makeMeasureSpec(202, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(14, View.MeasureSpec.EXACTLY));
        mapScale.layout(0, 0, 202, 14);
        mapScale.update(new DBRect(-1000, -10, 1000, 0), 1.0);

        TextView foregroundLabel = (TextView) mapScale.getChildAt(4);
        assertEquals(label, foregroundLabel.getText().toString());
        // The label is centred on the right-aligned bar: x = 101 - 1 (offset) - length / 2.
        int labelX = ((FixedLayout.LayoutParams) foregroundLabel.getLayoutParams()).x;
        assertEquals(lengthInPixels, 2 * (100 - labelX), 1.5);
    }
}
