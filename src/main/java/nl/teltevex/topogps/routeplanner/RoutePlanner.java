package nl.teltevex.topogps.routeplanner;

import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.route.RouteManager;

/**
 * The route being planned on the map. Its distance and course markers and their unit system follow
 * the same settings as those of the routes shown, so it keeps them as RouteManager does.
 */
public class RoutePlanner extends RouteManager {

    public RoutePlanner(Preferences preferences) {
        super(preferences);
    }
}
