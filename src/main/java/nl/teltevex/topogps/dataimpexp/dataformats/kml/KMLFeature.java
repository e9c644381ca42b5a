package nl.teltevex.topogps.dataimpexp.dataformats.kml;

/**
 * An entry of a KML document's flat feature list: a placemark, a network link, or the start or
 * end of a folder.
 */
public class KMLFeature {

    public enum FeatureType {
        PLACEMARK, NETWORK_LINK, PUSH_FOLDER, POP_FOLDER
    }

    private final FeatureType featureType;
    private final KMLPlacemark placemark;
    private final KMLNetworkLink networkLink;
    private final KMLFolder folder;

    private KMLFeature(FeatureType featureType, KMLPlacemark placemark, KMLNetworkLink networkLink, KMLFolder folder) {
        this.featureType = featureType;
        this.placemark = placemark;
        this.networkLink = networkLink;
        this.folder = folder;
    }

    public static KMLFeature placemark(KMLPlacemark placemark) {
        return new KMLFeature(FeatureType.PLACEMARK, placemark, null, null);
    }

    public static KMLFeature networkLink(KMLNetworkLink networkLink) {
        return new KMLFeature(FeatureType.NETWORK_LINK, null, networkLink, null);
    }

    public static KMLFeature pushFolder(KMLFolder folder) {
        return new KMLFeature(FeatureType.PUSH_FOLDER, null, null, folder);
    }

    public static KMLFeature popFolder() {
        return new KMLFeature(FeatureType.POP_FOLDER, null, null, null);
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    /**
     * Null unless this is a placemark; likewise getNetworkLink and getFolder (a pushed folder).
     */
    public KMLPlacemark getPlacemark() {
        return placemark;
    }

    public KMLNetworkLink getNetworkLink() {
        return networkLink;
    }

    public KMLFolder getFolder() {
        return folder;
    }
}
