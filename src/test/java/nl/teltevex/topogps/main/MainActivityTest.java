package nl.teltevex.topogps.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.standin.TileServer;

/**
 * Starts the launcher activity, with the tile server setting pointed at the stand-in tile server
 * on this machine, and writes its window as target/screenshots/main.png once the map's tiles are
 * drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class MainActivityTest {

    @Test
    public void startsAndDrawsTheMainScreen() throws Exception {
        TileServer server = new TileServer(256).start();
        try {
            TopoGPSApp app = (TopoGPSApp) RuntimeEnvironment.getApplication();
            app.getPreferences().setTileServerURL(server.getURL());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertNotNull(TopoGPSApp.getInstance(activity).getPreferences());

            // The tiles are read on background threads; draw until the centre of the map shows one.
            Bitmap bitmap = draw(activity);
            for (int i = 0; i < 100 && !showsTiles(bitmap); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                bitmap = draw(activity);
            }
            File dir = new File(System.getProperty("screenshotDir", "target"), "screenshots");
            dir.mkdirs();
            File file = new File(dir, "main.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            assertTrue(file.length() > 0);
            assertTrue(showsTiles(bitmap));
        } finally {
            server.stop();
        }
    }

    /** Below the title bar the screen shows the stand-in's tiles of level 0 throughout (colour or text). */
    private static boolean showsTiles(Bitmap bitmap) {
        for (int y = 1919; y >= 200; y -= 43) {
            for (int x = 1079; x >= 0; x -= 43) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel != (0xff000000 | TileServer.colorOfLevel(0)) && pixel != 0xff000000) return false;
            }
        }
        return true;
    }

    private static Bitmap draw(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }
}
