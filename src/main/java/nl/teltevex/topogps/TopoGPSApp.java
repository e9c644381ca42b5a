package nl.teltevex.topogps;

import android.app.Application;
import android.content.Context;

import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.misc.Preferences;

/**
 * The Application of the app: holds the objects that its screens share.
 */
public class TopoGPSApp extends Application {

    private Preferences preferences;

    public static TopoGPSApp getInstance(Context context) {
        return (TopoGPSApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new Preferences(this);
    }

    public Preferences getPreferences() {
        return preferences;
    }

    private MapViewManager mapViewManager;

    /**
     * The map of the main screen, made at the first call.
     */
    public MapViewManager getMapViewManager() {
        if (mapViewManager == null) {
            mapViewManager = new MapViewManager(this);
        }
        return mapViewManager;
    }
}
