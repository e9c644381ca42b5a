/*
 * Plans routes through the GraphHopper online routing API. getURL builds the request from the
 * route request and returns null when it cannot be served, and processSync downloads the JSON and
 * turns it into a route or an error kind. The route geometry arrives as one encoded polyline
 * string, which the decode methods unpack into RouteItems by summing zigzag-encoded deltas.
 * Elevation is requested, so each point carries a third value.
 */
package nl.teltevex.topogps.routeplanner.calculator;

import android.os.Handler;

import de.rdzl.topo.gps.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.routeplanner.TransportationType;
import nl.teltevex.topogps.tools.DoubleTools;
import nl.teltevex.topogps.tools.Result;
import nl.teltevex.topogps.tools.StringCharacterIterator;
import nl.teltevex.topogps.tools.functional.FList;

import org.json.JSONObject;

public class RouteCalculatorGraphHopper extends OnlineRouteCalculator {

    private static final String LICENSE_KEY = "YOUR_GRAPHHOPPER_API_KEY";

    /**
     * Controls both the elevation query parameter and which decoder processJSON uses, so both must
     * always agree on how many values each point has.
     */
    private boolean includeElevation = true;

    public RouteCalculatorGraphHopper(Handler callbackHandler) {
        super(RouteCalculatorType.GRAPHHOPPER,callbackHandler);
        addToRoutePlanInfoBundle(R.string.general_Copyright, "GraphHopper", "https://graphhopper.com");
        addToRoutePlanInfoBundle(R.string.general_Data, "OpenStreetMap", "http://www.openstreetmap.org/copyright");
        addToRoutePlanInfoBundle(R.string.general_License, "ODbL", "http://opendatacommons.org/licenses/odbl/summary/");
    }

    /// URL

    @Override
    protected URL getURL(RouteRequest routeRequest) throws MalformedURLException {

        // Returns null for an invalid request, and also for transportation types without a
        // GraphHopper vehicle, such as CROW_FLY and the app-layer types.
        if (!routeRequest.isValid()) return null;

        String vehicle = getVehicle(routeRequest.getTransportationType());
        if (vehicle == null) return null;

        StringBuffer url = new StringBuffer();

        url.append("https://graphhopper.com/api/1/route?");

        url.append("point=" + format(routeRequest.getOrigin().getWGS()));
        url.append("&point=" + format(routeRequest.getDestination().getWGS()));

        url.append("&vehicle=" + vehicle);

        url.append("&key=" + LICENSE_KEY);
        url.append("&instructions=" + "false");
        url.append("&elevation=" + (includeElevation ? "true" : "false"));
        url.append("&type=" + "json");

        // Only TOUR_CAR adds these; it uses the same "car" vehicle as FAST_CAR but avoids
        // motorways with contraction hierarchies turned off.
        if (routeRequest.getTransportationType() == TransportationType.TOUR_CAR) {
            url.append("&avoid=" + "motorway");
            url.append("&ch.disable=" + "true");
        }

        return new URL(url.toString());
    }

    @Override
    protected Result<RouteCalculatorRoute, RouteCalculatorError> processSync(final URL url) {

        try {
            final String jsonString = downloadAsString(url);
            if (jsonString == null) {
                return new Result<>(null, RouteCalculatorError.OTHER);
            }
            return new Result<>(new RouteCalculatorRoute(processJSON(jsonString), null), null);

        } catch (final FileNotFoundException e) {
            return new Result<>(null, RouteCalculatorError.NO_ROUTE_FOUND);
        } catch (final IOException e) {
            return new Result<>(null, RouteCalculatorError.NO_INTERNET);
        } catch (final Exception e) {
            return new Result<>(null, RouteCalculatorError.OTHER);
        }
    }

    /// JSON

    private FList<RouteItem> processJSON(final String jsonString) throws Exception {

        final JSONObject jsonObject = new JSONObject(jsonString);
        // Only the first path in "paths" is used; a missing key or empty array throws, which
        // processSync reports as OTHER.
        String encodedPoints = jsonObject.getJSONArray("paths").getJSONObject(0).getString("points");

        if (this.includeElevation) {
            return decode3D(encodedPoints);
        } else {
            return decode2D(encodedPoints);
        }
    }

    /// methods

    private String getVehicle(TransportationType transportMode) {
        switch (transportMode) {
            case PEDESTRIAN:
                return "foot";
            case BICYCLE:
                return "bike";
            case MTB:
                return "mtb";
            case FAST_CAR:
            case TOUR_CAR:
                return "car";
            default:
                return null;
        }
    }

    private String format(DBPoint p) {
        // Locale.US forces a dot as the decimal mark, so the comma separates the two coordinates
        // only; values are rounded to six decimals.
        return String.format(Locale.US, "%.6f,%.6f",
                DoubleTools.round(p.x,6), DoubleTools.round(p.y,6));
    }

    /// Encoder/Decoder

    private FList<RouteItem> decode2D(final String encoded) {
        StringCharacterIterator sci = new StringCharacterIterator(encoded);

        FList<RouteItem> routeItems = new FList<>();

        // Coordinates are sent as deltas from the previous point, so these running sums hold the
        // current absolute values in units of 1e-5 degrees.
        int lat = 0;
        int lng = 0;

        while (true) {
            try {
                lat += readDelta(sci);
                lng += readDelta(sci);
                final double latitude = lat * 1e-5;
                final double longitude = lng * 1e-5;
                routeItems.add(new RouteItem(latitude, longitude));
            } catch (final Exception e) {
                // The loop ends only when readDelta throws at the end of the input; a point whose
                // values are incomplete is dropped.
                break;
            }
        }
        return routeItems;
    }

    private FList<RouteItem> decode3D(final String encoded) {
        StringCharacterIterator sci = new StringCharacterIterator(encoded);

        FList<RouteItem> routeItems = new FList<>();

        int lat = 0;
        int lng = 0;
        int elevation = 0;

        while (true) {
            try {
                lat += readDelta(sci);
                lng += readDelta(sci);
                elevation += readDelta(sci);
                final double latitude = lat * 1e-5;
                final double longitude = lng * 1e-5;
                RouteItem routeItem = new RouteItem(latitude, longitude);
                // Elevation is sent in hundredths of a meter, so a running sum of 12345 gives
                // 123.45 m.
                final double elevationMeters = elevation * 1e-2;
                routeItem.setElevation(elevationMeters);
                routeItems.add(routeItem);
            } catch (final Exception e) {
                break;
            }
        }
        return routeItems;
    }

    // Reads one zigzag-encoded value of the polyline encoding
    private int readDelta(final StringCharacterIterator sci) throws Exception {
        // Each character minus 63 gives six bits: the low five carry data, least significant group
        // first, and 0x20 marks that more groups follow.
        int b;
        int shift = 0;
        int result = 0;
        while (sci.hasNext()) {
            b = sci.next() - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
            if (b < 0x20) {
                // The lowest bit holds the sign: for example, '?' gives b = 0 and returns 0, '@'
                // gives b = 1 and returns ~0 = -1, and 'A' gives b = 2 and returns 1.
                return (result & 1) == 1 ? ~(result >> 1) : (result >> 1);
            }
        }
        // This is reached both at the clean end of the string and when a value is cut off mid-way,
        // and the callers use it to stop decoding.
        throw new Exception("String iterator finished");
    }

    @Override
    public String getCopyright() {
        return "© GraphHopper/OpenStreetMap contributors";
    }

}
