/*
 * Converts points to pixels with the display's density, or with its scaled density for text, which
 * also follows the user's font size setting.
 */
package nl.teltevex.topogps.misc;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display's densities, to turn points into pixels.
 */
public class DisplayProperties {

    private final DisplayMetrics metrics;

    public DisplayProperties(Context context) {
        this(context.getResources());
    }

    public DisplayProperties(Resources resources) {
        metrics = resources.getDisplayMetrics();
    }

    public float getPixelDensity() {
        return metrics.density;
    }

    /**
     * Rounds to the nearest pixel: 10 points at density 2.75 gives 27.5, so 28.
     */
    public int pointsToPixels(float points) {
        return Math.round(points * metrics.density);
    }

    public int scaledPointsToPixels(float points) {
        return Math.round(points * metrics.scaledDensity);
    }
}
