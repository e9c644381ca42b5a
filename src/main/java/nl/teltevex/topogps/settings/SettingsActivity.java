/*
 * Shows SettingsFragment as the whole content of the screen, under the settings title.
 */
package nl.teltevex.topogps.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.rdzl.topo.gps.R;

/**
 * The screen of the settings list (SettingsFragment).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        // Only on first creation; after a restart the fragment manager restores the fragment, so
        // it is kept rather than replaced.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
