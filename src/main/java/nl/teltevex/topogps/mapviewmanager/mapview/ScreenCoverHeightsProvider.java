/*
 * Gives the pixels that bars and panels cover at each side of the screen, and bundles all four
 * into one ScreenCoverHeights.
 */
package nl.teltevex.topogps.mapviewmanager.mapview;

public interface ScreenCoverHeightsProvider {

    int getScreenTopCoverHeightInPixels();

    int getScreenBottomCoverHeightInPixels();

    int getScreenLeftCoverHeighInPixels();

    int getScreenRightCoverHeightInPixels();

    default ScreenCoverHeights getScreenCoverHeights() {
        // The arguments go left, top, right, bottom, which is the order of the ScreenCoverHeights
        // constructor.
        return new ScreenCoverHeights(getScreenLeftCoverHeighInPixels(), getScreenTopCoverHeightInPixels(),
                getScreenRightCoverHeightInPixels(), getScreenBottomCoverHeightInPixels());
    }
}
