package nl.teltevex.topogps.misc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import de.rdzl.topo.gps.R;

/**
 * Replaces the content of an activity's action bar by a Cancel button on the left and an OK button
 * on the right, which report to a CancelOkActionBarListener.
 */
public class CancelOkActionBar {

    public CancelOkActionBar(Activity activity) {
    }

    public void setup(ActionBar actionBar, CancelOkActionBarListener listener, String cancelString, String okString) {
        // The themed context gives the buttons the text colour of the action bar.
        View view = LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.action_bar_cancel_ok, null);

        Button cancelButton = view.findViewById(R.id.action_bar_cancel);
        cancelButton.setText(cancelString);
        cancelButton.setOnClickListener(v -> listener.didPressCancel());

        Button okButton = view.findViewById(R.id.action_bar_ok);
        okButton.setText(okString);
        okButton.setOnClickListener(v -> listener.didPressOk());

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
