package nl.teltevex.topogps.route;

/**
 * The kind of route: how it is travelled, or how it was made. Raw values are written to GPX files
 * (the topogpsroutetype extension); keep them unchanged and unique.
 */
public enum RouteType {
    UNKNOWN(0), WALKING(1), RUNNING(2), CYCLING(3), BICYCLING(4), MTB(5), HORSE(6), CAR(7), MOTOR(8),
    COMPASS_DIRECTION(9);

    private int rawValue;
    RouteType(int rawValue) { this.rawValue = rawValue; }
    public int getRawValue() {
        return rawValue;
    }
    public static RouteType createWithRawValue(int rawValue, RouteType defaultValue) {
        for( RouteType t : RouteType.values() ) {
            if( t.getRawValue() == rawValue ) {
                return t;
            }
        }
        // Unknown raw values, for example from a newer version, give defaultValue.
        return defaultValue;
    }
}
