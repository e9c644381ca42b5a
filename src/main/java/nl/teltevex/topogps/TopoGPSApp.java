package nl.teltevex.topogps;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import nl.teltevex.topogps.database.Folder;
import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.CacheDirectoriesManager;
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

    // The folder the user is in; new waypoints go there. At first the default folder.
    private final Folder currentFolder = new Folder(Folder.DEFAULT_FOLDER_LID);

    public Folder getCurrentFolder() {
        return currentFolder;
    }

    private CacheDirectoriesManager cacheDirectoriesManager;

    /**
     * The storage locations of the tile cache, made at the first call.
     */
    public CacheDirectoriesManager getCacheDirectoriesManager() {
        if (cacheDirectoriesManager == null) {
            cacheDirectoriesManager = new CacheDirectoriesManager(this, preferences);
        }
        return cacheDirectoriesManager;
    }

    public void setAllowCellularTileDownloading(boolean allow) {
        preferences.setAllowCellularTileDownload(allow);
    }

    /**
     * Tiles are downloaded over any network, except over a cellular one while that is not allowed.
     */
    public boolean isTileDownloadingAllowed() {
        if (preferences.getAllowCellularTileDownload()) return true;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_MOBILE;
    }
}
