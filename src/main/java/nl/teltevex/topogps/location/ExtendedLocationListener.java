package nl.teltevex.topogps.location;

/**
 * Told about every new location fix.
 */
public interface ExtendedLocationListener {
    void onLocationChanged(ExtendedLocation extendedLocation);
}
