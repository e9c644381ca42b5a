/*
 * Holds what is read from a KML document: its own fields, the flat list of features and the
 * styles.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.kml;

import java.util.Date;

import nl.teltevex.topogps.tools.functional.FList;

public class KMLDocument {

    public String name = null;
    public String description = null;
    public KMLAuthor author = null;
    public Date timeStamp = null;
    /**
     * In document order, with folders as push and pop entries.
     */
    public final FList<KMLFeature> features = new FList<>();
    public final FList<KMLStyle> styles = new FList<>();

    /**
     * Stops at the first folder entry found, so a lone push without a pop still counts. A document
     * holding only placemarks, or no features at all, gives false.
     */
    public boolean containsFolders() {
        for (KMLFeature feature : features) {
            KMLFeature.FeatureType type = feature.getFeatureType();
            if (type == KMLFeature.FeatureType.PUSH_FOLDER || type == KMLFeature.FeatureType.POP_FOLDER) {
                return true;
            }
        }
        return false;
    }
}
