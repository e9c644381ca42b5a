/*
 * Reads a colour resource through the Resources call that takes a theme, passing no theme.
 */
package nl.teltevex.topogps.tools;

import android.content.res.Resources;

public class ResourcesTools {

    public static int getColor(Resources resources, int colorResourceID) {
        return resources.getColor(colorResourceID, null);
    }
}
