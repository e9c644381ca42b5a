/*
 * Puts the app-wide map container on screen, asks for location permission when it is missing, and
 * applies the stored orientation, keep-screen-on and north-arrow settings each time the activity
 * resumes.
 */
package nl.teltevex.topogps.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.misc.Preferences;

/**
 * The launcher activity: the main map screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map outlives the activity: it leaves the screen of an activity before this one.
        View container = TopoGPSApp.getInstance(this).getMapViewManager().getContainer();
        // A view can have only one parent, and setContentView fails if the container is still
        // attached elsewhere, so it is detached first.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        setContentView(container);

        // The position marker needs the location; once it is allowed, the map's updates start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for fine and coarse location together in one request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    /**
     * Applies the display settings stored by the settings list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Preferences preferences = TopoGPSApp.getInstance(this).getPreferences();
        setRequestedOrientation(preferences.getDisplayOrientation());
        if (preferences.shouldAutoLockDisplay()) {
            // With auto-lock on, the keep-screen-on flag is cleared, so the system may switch the
            // screen off.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // GONE hides the arrow and also frees its space in the layout.
        TopoGPSApp.getInstance(this).getMapViewManager().getMapViewAddOns().getNorthArrow()
                .setVisibility(preferences.getShowTrueNorthArrow() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // Starts updates whatever the grant results say. When the permission was already
            // granted in onCreate no request is made, so this call is not reached through that
            // path.
            TopoGPSApp.getInstance(this).getMapViewManager().startLocationUpdates(this);
        }
    }
}
