package nl.teltevex.topogps.misc;

import android.util.Log;

/**
 * Verbose logging tagged with the caller's class.
 */
public class TL {

    public static void v(Object caller, String message) {
        Log.v(caller.getClass().getSimpleName(), message);
    }
}
