/*
 * Lists the ways route calculation can fail, each with a localized message that getDescription
 * reads from the given Resources.
 */
package nl.teltevex.topogps.routeplanner.calculator;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

public enum RouteCalculatorError {
    NO_INTERNET,
    NO_ROUTE_FOUND,
    OTHER;

    private int getDescriptionResourceID() {
        switch (this) {
            case NO_INTERNET:
                return R.string.general_no_internet;
            case NO_ROUTE_FOUND:
                return R.string.routePlan_noRouteFound;
            // OTHER, and any value added later without its own case, shows the generic
            // unknown-error text.
            default:
                return R.string.general_UnknownError;
        }
    }

    public String getDescription(Resources r) {
        return r.getString(getDescriptionResourceID());
    }
}
