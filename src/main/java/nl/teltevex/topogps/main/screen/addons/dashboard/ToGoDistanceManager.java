package nl.teltevex.topogps.main.screen.addons.dashboard;

import nl.teltevex.topogps.location.ExtendedLocation;

/**
 * Follows the user's location for the dashboard's distance to go.
 */
public class ToGoDistanceManager {

    private ExtendedLocation lastLocation = null;

    public void onLocationChanged(ExtendedLocation extendedLocation) {
        lastLocation = extendedLocation;
    }
}
