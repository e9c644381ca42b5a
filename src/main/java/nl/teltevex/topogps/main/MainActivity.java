package nl.teltevex.topogps.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import nl.teltevex.topogps.TopoGPSApp;

/**
 * The launcher activity: the main map screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map outlives the activity: it leaves the screen of an activity before this one.
        View container = TopoGPSApp.getInstance(this).getMapViewManager().getContainer();
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        setContentView(container);
    }
}
