package nl.teltevex.topogps.tools;

import android.view.View;
import android.view.ViewGroup;

public class ViewTools {

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
