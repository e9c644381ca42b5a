package nl.teltevex.topogps.marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarkerMinimumScaleCalculator {

    /**
     * A marker gives way to every marker stacked above it (higher order): it shows from the scale
     * on at which it no longer overlaps any of those that are visible at that scale.
     * @return the minimum scale of each geometry, in the same order; empty when interrupted
     */
    public static List<Double> computeMinimumScales(List<MarkerGeometry> geometries) {
        int n = geometries.size();
        Integer[] byOrder = new Integer[n];
        for (int i = 0; i < n; i++) {
            byOrder[i] = i;
        }
        Arrays.sort(byOrder, (a, b) -> Integer.compare(geometries.get(b).order, geometries.get(a).order));

        double[] minimumScales = new double[n];
        for (int k = 0; k < n; k++) {
            if (Thread.currentThread().isInterrupted()) {
                return new ArrayList<>();
            }
            int i = byOrder[k];
            MarkerGeometry geometry = geometries.get(i);
            double minimumScale = 0;
            for (int l = 0; l < k; l++) {
                int j = byOrder[l];
                double separationScale = geometry.separationScale(geometries.get(j));
                // Marker j shows from minimumScales[j] on; they overlap between that and the
                // separation scale.
                if (minimumScales[j] < separationScale) {
                    minimumScale = Math.max(minimumScale, separationScale);
                }
            }
            minimumScales[i] = minimumScale;
        }

        List<Double> result = new ArrayList<>(n);
        for (double s : minimumScales) {
            result.add(s);
        }
        return result;
    }
}
