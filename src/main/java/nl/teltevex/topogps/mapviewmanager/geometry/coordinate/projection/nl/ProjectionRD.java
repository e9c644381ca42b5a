package nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.nl;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionBase;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.Grid;

/**
 * The Dutch Rijksdriehoeksstelsel (RD, EPSG:28992) in metres: x east, y north. Converted with the
 * published approximation polynomials of Schreutelkamp and Strang van Hees (about a metre within
 * the Netherlands), around the Amersfoort origin 155000, 463000 = 52.15517440 N, 5.38720621 E.
 */
public class ProjectionRD extends ProjectionBase {

    private static final double X0 = 155000, Y0 = 463000;
    private static final double PHI0 = 52.15517440, LAM0 = 5.38720621;

    /** RD to WGS84: {p, q, K} for the latitude and {p, q, L} for the longitude, in seconds. */
    private static final double[][] K = {
            {0, 1, 3235.65389}, {2, 0, -32.58297}, {0, 2, -0.24750}, {2, 1, -0.84978},
            {0, 3, -0.06550}, {2, 2, -0.01709}, {1, 0, -0.00738}, {4, 0, 0.00530},
            {2, 3, -0.00039}, {4, 1, 0.00033}, {1, 1, -0.00012}};
    private static final double[][] L = {
            {1, 0, 5260.52916}, {1, 1, 105.94684}, {1, 2, 2.45656}, {3, 0, -0.81885},
            {1, 3, 0.05594}, {3, 1, -0.05607}, {0, 1, 0.01199}, {3, 2, -0.00256},
            {1, 4, 0.00128}, {0, 2, 0.00022}, {2, 0, -0.00022}, {5, 0, 0.00026}};

    /** WGS84 to RD: {p, q, R} for x and {p, q, S} for y, p the latitude and q the longitude power. */
    private static final double[][] R = {
            {0, 1, 190094.945}, {1, 1, -11832.228}, {2, 1, -114.221}, {0, 3, -32.391},
            {1, 0, -0.705}, {3, 1, -2.340}, {1, 3, -0.608}, {0, 2, -0.008}, {2, 3, 0.148}};
    private static final double[][] S = {
            {1, 0, 309056.544}, {0, 2, 3638.893}, {2, 0, 73.077}, {1, 2, -157.984},
            {3, 0, 59.788}, {0, 1, 0.433}, {2, 2, -6.439}, {1, 1, -0.032}, {0, 4, 0.092},
            {1, 4, -0.054}};

    public ProjectionRD() {
        super(ProjectionID.RD, -7000, 300000, 289000, 629000);
    }

    @Override
    public DBPoint toWGS84(DBPoint p) {
        double dx = (p.x - X0) * 1e-5;
        double dy = (p.y - Y0) * 1e-5;
        return new DBPoint(PHI0 + sum(K, dx, dy) / 3600, LAM0 + sum(L, dx, dy) / 3600);
    }

    @Override
    public DBPoint fromWGS84(DBPoint wgs) {
        double dPhi = 0.36 * (wgs.x - PHI0);
        double dLam = 0.36 * (wgs.y - LAM0);
        return new DBPoint(X0 + sum(R, dPhi, dLam), Y0 + sum(S, dPhi, dLam));
    }

    /**
     * The Netherlands with some margin around it.
     */
    @Override
    public boolean isProjectableWGS84(DBPoint wgs) {
        return wgs != null && wgs.x >= 50.5 && wgs.x <= 54.0 && wgs.y >= 3.0 && wgs.y <= 7.5;
    }

    private static double sum(double[][] terms, double a, double b) {
        double s = 0;
        for (double[] t : terms) {
            s += t[2] * Math.pow(a, t[0]) * Math.pow(b, t[1]);
        }
        return s;
    }

    @Override
    public Grid getGrid(int type) {
        if (type != Grid.TYPE_DEFAULT) return null;
        return Grid.metric(this);
    }
}
