package nl.teltevex.topogps.positionsearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.functional.Performer;

/**
 * Finds the address of a WGS point with Android's Geocoder. The lookup can take a network round
 * trip, so it runs on its own thread; the callback runs on the main thread.
 */
public class ReverseGeocoder {

    private final Context context;

    public ReverseGeocoder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Hands the callback the address of wgs (x latitude, y longitude), or null when the Geocoder
     * has none or fails.
     */
    public void reverseGeocode(DBPoint wgs, Performer<Address> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Address address = null;
            try {
                if (Geocoder.isPresent()) {
                    List<Address> addresses = new Geocoder(context).getFromLocation(wgs.x, wgs.y, 1);
                    if (addresses != null && !addresses.isEmpty()) address = addresses.get(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                TL.v(this, "Reverse geocoding failed: " + e);
            }
            final Address result = address;
            mainHandler.post(() -> callback.perform(result));
        }).start();
    }
}
