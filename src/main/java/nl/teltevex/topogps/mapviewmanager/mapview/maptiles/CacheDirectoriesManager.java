package nl.teltevex.topogps.mapviewmanager.mapview.maptiles;

import android.content.Context;

import de.rdzl.topo.gps.R;

import java.io.File;

import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The storage locations that the device offers for the tile cache: the app's internal storage,
 * then its directory on each external storage (the first one is the device's shared storage, the
 * others are SD cards). The chosen one is kept in Preferences; while none is chosen, or the chosen
 * one is gone (an SD card taken out), the internal storage is used.
 */
public class CacheDirectoriesManager {

    private final Context context;
    private final Preferences preferences;
    private File currentCacheDirectory = null;

    public CacheDirectoriesManager(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public FList<File> getCacheDirectories() {
        FList<File> directories = new FList<>();
        directories.add(context.getFilesDir());
        // An external storage that is not mounted right now is null.
        for (File directory : context.getExternalFilesDirs(null)) {
            directories.addIfNotNull(directory);
        }
        return directories;
    }

    /**
     * Looked up once, as the tile readers ask for it at every tile.
     */
    public File getCurrentCacheDirectory() {
        if (currentCacheDirectory == null) {
            final String path = preferences.getCacheDirectory();
            currentCacheDirectory = context.getFilesDir();
            for (File directory : getCacheDirectories()) {
                if (directory.getPath().equals(path)) currentCacheDirectory = directory;
            }
        }
        return currentCacheDirectory;
    }

    public void setCurrentCacheDirectory(File directory) {
        preferences.setCacheDirectory(directory.getPath());
        currentCacheDirectory = directory;
    }

    public String getCacheDirectoryDescription(File directory) {
        final FList<File> directories = getCacheDirectories();
        final int index = directories.indexOf(directory);
        if (index <= 0) return context.getString(R.string.cache_internal);
        if (directory.equals(context.getExternalFilesDirs(null)[0])) return context.getString(R.string.cache_device);
        return context.getString(R.string.cache_sdCard) + (directories.size() > 3 ? " " + (index - 1) : "");
    }

    public String getCurrentCacheDirectoryDescription() {
        return getCacheDirectoryDescription(getCurrentCacheDirectory());
    }
}
