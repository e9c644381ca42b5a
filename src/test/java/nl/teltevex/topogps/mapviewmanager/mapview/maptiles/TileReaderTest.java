/*
 * Checks that a TileReader downloads a tile from a local TileServer once and serves later reads of
 * that tile without another request, and that it returns no tile when the server URL is empty or
 * the reader has been destroyed. setUp starts a server and stores its URL in the app preferences
 * before each test, and tearDown stops it. The server's request count shows whether a read went to
 * the network.
 */
package nl.teltevex.topogps.mapviewmanager.mapview.maptiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.standin.TileServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileReaderTest {

    private TileServer server;
    private TopoGPSApp app;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so request counts from one test do not carry into another.
        server = new TileServer(256).start();
        app = (TopoGPSApp) RuntimeEnvironment.getApplication();
        app.getPreferences().setTileServerURL(server.getURL());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsATileOnceThenReadsItFromTheCache() {
        Bitmap tile = new TileReader(app, MapID.NL_TOPO).readTile(3, 1, 2);
        assertNotNull(tile);
        // The OR with 0xff000000 sets full alpha to match the ARGB value getPixel returns, and the
        // colour is the one the server uses for the first argument, 3.
        assertEquals(0xff000000 | TileServer.colorOfLevel(3), tile.getPixel(5, 5));
        assertEquals(1, server.getRequestCount());

        // Stored: another reader reads it without the server; another tile is downloaded.
        assertNotNull(new TileReader(app, MapID.NL_TOPO).readTile(3, 1, 2));
        // The count stays at 1, so the second reader got the tile without the server: the stored
        // tile outlives the reader that fetched it.
        assertEquals(1, server.getRequestCount());
        assertNotNull(new TileReader(app, MapID.NL_TOPO).readTile(4, 1, 2));
        // Changing only the first argument from 3 to 4 makes a new request, raising the count to
        // 2.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void noTileWithoutServerOrAfterDestroy() {
        app.getPreferences().setTileServerURL("");
        assertNull(new TileReader(app, MapID.NL_TOPO).readTile(3, 1, 2));
        app.getPreferences().setTileServerURL(server.getURL());
        TileReader reader = new TileReader(app, MapID.NL_TOPO);
        // Destroying the reader before its first read also yields null; the count of 0 afterwards
        // shows neither case reached the server.
        reader.destroy();
        assertNull(reader.readTile(3, 1, 2));
        assertEquals(0, server.getRequestCount());
    }
}
