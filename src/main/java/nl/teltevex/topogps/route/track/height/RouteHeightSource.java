package nl.teltevex.topogps.route.track.height;

/**
 * Which height of the route items a height summary is made from: the measured altitude or the
 * ground elevation.
 */
public enum RouteHeightSource {
    ALTITUDE, ELEVATION
}
