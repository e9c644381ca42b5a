package nl.teltevex.topogps.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.rdzl.topo.gps.R;

import java.io.File;

import nl.teltevex.topogps.mapviewmanager.mapview.maptiles.CacheDirectoriesManager;
import nl.teltevex.topogps.table.SectionHeaderRow;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleDescriptionRow;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * The storage locations that the device offers for the tile cache, each with its path; a tap
 * makes it the tile cache's location and closes the screen.
 */
public class CacheDirectoryActivity extends TableRowActivity {

    /**
     * Row i is directory i; its id is i.
     */
    private FList<File> directories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(r.getString(R.string.cache_StorageLocationMaps));
        final CacheDirectoriesManager manager = app.getCacheDirectoriesManager();
        directories = manager.getCacheDirectories();
        rows.add(new SectionHeaderRow(""));
        for (int i = 0; i < directories.size(); i++) {
            rows.add(new TitleDescriptionRow(manager.getCacheDirectoryDescription(directories.get(i)), directories.get(i).getPath(), i));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (id < 0) return;
        app.getCacheDirectoriesManager().setCurrentCacheDirectory(directories.get((int) id));
        finish();
    }
}
