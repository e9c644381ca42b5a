package nl.teltevex.topogps.route.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import nl.teltevex.topogps.plot.PlotDataType;
import nl.teltevex.topogps.route.track.RouteTracks;

/**
 * Profile screen for one RouteTracks, which is handed over through the static field instead of the
 * Intent.
 */
public class ProfileActivity extends BaseProfileActivity {

    private RouteTracks currentTracks = null;

    // Static instance data, used to convey large RouteTracks instance between onSavedState and onCreate
    // without need to marshall them into Bundle.
    public static RouteTracks     tracks;

    // LifeCycle ===========================================================================================================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set static tracks to currentTracks and erase static tracks. On saving instance state,
        // currentTracks is put back into the static tracks for a new instance of this activity.
        currentTracks = tracks;
        // The static is cleared so it holds the tracks only during a hand-off. onSaveInstanceState
        // puts them back for a recreated instance.
        tracks = null;

        reloadData();
    }

    @Override
    protected void reloadData() {
        // With no tracks, for example when the static was lost with the process, nothing is
        // plotted.
        if (currentTracks != null) {updateData(currentTracks);}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Preserve tracks
        tracks = currentTracks;
    }

    public static void startFromActivity(Activity launchingActivity, RouteTracks routeTracks, PlotDataType dataType)
    {
        final Intent intent = new Intent(launchingActivity, ProfileActivity.class);
        final BaseProfileActivityParameters parameters = new BaseProfileActivityParameters();
        parameters.dataType = dataType;
        parameters.canShowMap       = true;

        double time = routeTracks.computeTimeInSeconds();
        // Timing counts as available only for a positive, non-NaN duration. It decides which axis
        // menu is shown.
        parameters.hasTimingInformation = !Double.isNaN(time) && time > 0d;
        intent.putExtra(INTENT_KEY_PARAMETERS, parameters);

        // Put in tracks
        tracks = routeTracks;

        // tracks must be set before this call, because the new activity's onCreate reads and
        // clears it.
        launchingActivity.startActivity(intent);
    }



}
