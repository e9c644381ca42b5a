package nl.teltevex.topogps.main.screen.addons.dashboard;

import nl.teltevex.topogps.location.ExtendedLocation;

/**
 * Follows the user's location for the dashboard's distance to go. No dashboard is in the build, so
 * nothing reads it yet.
 */
public class ToGoDistanceManager {

    public void onLocationChanged(ExtendedLocation extendedLocation) {
    }
}
