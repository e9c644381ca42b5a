/*
 * Converts between WGS84 degrees (x latitude, y longitude) and NZTM2000 metres using the
 * transverse Mercator series. fromWGS84 first turns the geodetic latitude into a conformal one. It
 * then takes the spherical transverse Mercator coordinates xi and eta, corrects them with the
 * ALPHA series and scales and offsets them into easting and northing. toWGS84 runs the same steps
 * backwards with BETA, then recovers the geodetic latitude from the conformal one with DELTA. All
 * the series coefficients are static and are derived once from the flattening.
 */
package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.nz;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * New Zealand Transverse Mercator 2000 (EPSG:2193) in metres, x east and y north: transverse
 * Mercator on GRS80, central meridian 173 E, scale 0.9996, false easting 1600000 and false
 * northing 10000000, computed with Krüger's series in n to the fourth order.
 */
public class ProjectionNZTM2000 extends ProjectionBase {

    private static final double A_AXIS = 6378137.0;
    private static final double F = 1 / 298.257222101;
    private static final double LAM0 = Math.toRadians(173);
    private static final double K0 = 0.9996;
    private static final double E0 = 1600000, N0 = 10000000;

    /**
     * The third flattening n. Every series coefficient below is a polynomial in it.
     */
    private static final double N = F / (2 - F);
    /**
     * The first eccentricity written in n: 2√n/(1+n) squared equals f(2−f).
     */
    private static final double E = 2 * Math.sqrt(N) / (1 + N);
    /**
     * The rectifying radius. Multiplied by K0, it turns the dimensionless xi and eta into metres.
     */
    private static final double A = A_AXIS / (1 + N) * (1 + N * N / 4 + Math.pow(N, 4) / 64);
    /**
     * Forward coefficients, applied to the conformal-sphere coordinates in fromWGS84.
     */
    private static final double[] ALPHA = {
            N / 2 - 2 * N * N / 3 + 5 * Math.pow(N, 3) / 16 + 41 * Math.pow(N, 4) / 180,
            13 * N * N / 48 - 3 * Math.pow(N, 3) / 5 + 557 * Math.pow(N, 4) / 1440,
            61 * Math.pow(N, 3) / 240 - 103 * Math.pow(N, 4) / 140,
            49561 * Math.pow(N, 4) / 161280};
    /**
     * Inverse coefficients that undo ALPHA in toWGS84.
     */
    private static final double[] BETA = {
            N / 2 - 2 * N * N / 3 + 37 * Math.pow(N, 3) / 96 - Math.pow(N, 4) / 360,
            N * N / 48 + Math.pow(N, 3) / 15 - 437 * Math.pow(N, 4) / 1440,
            17 * Math.pow(N, 3) / 480 - 37 * Math.pow(N, 4) / 840,
            4397 * Math.pow(N, 4) / 161280};
    /**
     * Coefficients that take the conformal latitude chi back to the geodetic latitude.
     */
    private static final double[] DELTA = {
            2 * N - 2 * N * N / 3 - 2 * Math.pow(N, 3) + 116 * Math.pow(N, 4) / 45,
            7 * N * N / 3 - 8 * Math.pow(N, 3) / 5 - 227 * Math.pow(N, 4) / 45,
            56 * Math.pow(N, 3) / 15 - 136 * Math.pow(N, 4) / 35,
            4279 * Math.pow(N, 4) / 630};

    public ProjectionNZTM2000() {
        // The easting range is the x bounds and the northing range is the y bounds, both in
        // metres.
        super(ProjectionID.NZTM2000, 1000000, 2200000, 4700000, 6300000);
    }

    @Override
    public DBPoint fromWGS84(DBPoint wgs) {
        double phi = Math.toRadians(wgs.x);
        double dLam = Math.toRadians(wgs.y) - LAM0;
        double sinPhi = Math.sin(phi);
        // The tangent of the conformal latitude, obtained through the isometric latitude.
        double t = Math.sinh(atanh(sinPhi) - E * atanh(E * sinPhi));
        double xi = Math.atan2(t, Math.cos(dLam));
        double eta = atanh(Math.sin(dLam) / Math.sqrt(1 + t * t));
        // Krüger's series starts from the spherical values and adds four harmonic corrections.
        double x = eta, y = xi;
        for (int j = 1; j <= 4; j++) {
            x += ALPHA[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
            y += ALPHA[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
        }
        // On the central meridian, dLam is 0, so eta and every sinh term are 0, and the easting is
        // exactly E0 = 1600000.
        return new DBPoint(E0 + K0 * A * x, N0 + K0 * A * y);
    }

    @Override
    public DBPoint toWGS84(DBPoint p) {
        // The northing (y) gives xi and the easting (x) gives eta, matching the order used in
        // fromWGS84.
        double xi = (p.y - N0) / (K0 * A);
        double eta = (p.x - E0) / (K0 * A);
        double xi1 = xi, eta1 = eta;
        for (int j = 1; j <= 4; j++) {
            xi1 -= BETA[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            eta1 -= BETA[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        // The conformal latitude on the sphere, before DELTA restores the ellipsoidal latitude.
        double chi = Math.asin(Math.sin(xi1) / Math.cosh(eta1));
        double phi = chi;
        for (int j = 1; j <= 4; j++) {
            phi += DELTA[j - 1] * Math.sin(2 * j * chi);
        }
        // The longitude is measured from the central meridian, so it is added back to LAM0.
        double lam = LAM0 + Math.atan2(Math.sinh(eta1), Math.cos(xi1));
        return new DBPoint(Math.toDegrees(phi), Math.toDegrees(lam));
    }

    /**
     * The North, South and Stewart Islands with some margin around them.
     */
    @Override
    public boolean isProjectableWGS84(DBPoint wgs) {
        return wgs != null && wgs.x >= -48 && wgs.x <= -33.5 && wgs.y >= 166 && wgs.y <= 179;
    }

    private static double atanh(double v) {
        // The inverse hyperbolic tangent through its logarithm form. It is finite only for |v| <
        // 1.
        return 0.5 * Math.log((1 + v) / (1 - v));
    }

    @Override
    public Grid getGrid(int type) {
        if (type != Grid.TYPE_DEFAULT) return null;
        return Grid.metric(this);
    }
}
