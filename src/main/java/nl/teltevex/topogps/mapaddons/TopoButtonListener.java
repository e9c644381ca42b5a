package nl.teltevex.topogps.mapaddons;

/**
 * Told when a button on the map is clicked, with the ID that the button was given.
 */
public interface TopoButtonListener {
    void onTopoButtonClicked(int topoButtonID);
}
