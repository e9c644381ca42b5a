package nl.teltevex.topogps.mapviewmanager.mapview.maptiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.misc.TL;

/**
 * Reads the tiles of one map. A tile (level, column, row) is read from the tile cache on the
 * device's storage (tiles/{map}/{level}/{column}/{row}.png in the location that
 * CacheDirectoriesManager says is current); a tile not in the cache is downloaded from the tile
 * server (the setting Preferences.getTileServerURL, as {server}/{map}/{level}/{column}/{row}.png)
 * and stored in the cache, unless the app allows no download over the network in use.
 */
public class TileReader {

    private final Context context;
    private final MapID mapID;
    private volatile boolean destroyed = false;

    public TileReader(Context context, MapID mapID) {
        this.context = context.getApplicationContext();
        this.mapID = mapID;
    }

    /**
     * The map's tiles in the tile cache's current storage location.
     */
    private File cacheDirectory() {
        File location = TopoGPSApp.getInstance(context).getCacheDirectoriesManager().getCurrentCacheDirectory();
        return new File(new File(location, "tiles"), String.valueOf(mapID.getRawValue()));
    }

    /**
     * @return the tile, or null when it is neither in the cache nor downloaded (or after destroy).
     */
    public Bitmap readTile(int level, int column, int row) {
        if (destroyed) return null;
        File file = new File(cacheDirectory(), level + "/" + column + "/" + row + ".png");
        if (!file.exists() && !download(level, column, row, file)) {
            return null;
        }
        try {
            byte[] png = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (IOException e) {
            TL.v(this, "Tile read failed: " + e);
            return null;
        }
    }

    private boolean download(int level, int column, int row, File file) {
        String server = TopoGPSApp.getInstance(context).getPreferences().getTileServerURL();
        if (server.isEmpty() || !TopoGPSApp.getInstance(context).isTileDownloadingAllowed()) return false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(server + "/" + mapID.getRawValue() + "/" + level + "/" + column + "/" + row + ".png");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                TL.v(this, "Tile download failed: " + url + " " + connection.getResponseCode());
                return false;
            }
            // Written to a part file first, so a broken download never counts as a cached tile.
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file);
        } catch (IOException e) {
            TL.v(this, "Tile download failed: " + e);
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * After destroy no more tiles are read.
     */
    public void destroy() {
        destroyed = true;
    }

    /**
     * Whether the tile is in the tile cache.
     */
    public boolean isCached(int level, int column, int row) {
        return new File(cacheDirectory(), level + "/" + column + "/" + row + ".png").exists();
    }
}
