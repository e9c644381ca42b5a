/*
 * Stores two string resource IDs and looks them up only when asked, in the Resources passed in.
 */
package nl.teltevex.topogps.mapviewmanager.layers.applayer.definitions;

import android.content.res.Resources;

/**
 * What the app tells about one of its layers: its title and description.
 */
public class AppLayerDescription {

    private final int titleResourceID;
    private final int descriptionResourceID;

    public AppLayerDescription(int titleResourceID, int descriptionResourceID) {
        this.titleResourceID = titleResourceID;
        this.descriptionResourceID = descriptionResourceID;
    }

    /**
     * Resources.getString throws NotFoundException when the ID names no string.
     */
    public String getTitle(Resources resources) {
        return resources.getString(titleResourceID);
    }

    public String getDescription(Resources resources) {
        return resources.getString(descriptionResourceID);
    }
}
