/*
 * Answers per-map questions for the map-feedback flow: which maps take feedback, where an overview
 * page is, how a report is sent, whether an e-mail address is asked for, which mail address and
 * subject to use, and the limits on photos and description length. Every method is a static lookup
 * keyed on MapID. askForEmailAddress derives its answer from submissionMethod, so the two stay in
 * step.
 */
package nl.teltevex.topogps.mapinfo.mapfeedback;

import android.content.res.Resources;

import de.rdzl.topo.gps.R;

import java.net.URL;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionSelector;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.tools.DoubleTools;

public class MapFeedbackSettings {

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "RedundantSuppression"})
    public static boolean isSupported(MapID mapID) {
        // Only the three NL maps and BE_TOPO are supported; every other MapID falls through to
        // false.
        switch (mapID) {
            case NL_TOPO:
            case NL_TOPO_50:
            case NL_TOPO_100:
            case BE_TOPO:
                return true;
        }
        return false;
    }

    public static String overviewURLString(MapID mapID, DBPoint initialLocation) {
        switch(mapID) {
            case NL_TOPO:
            case NL_TOPO_50:
            case NL_TOPO_100: {
                final ProjectionID rdProjection = ProjectionID.RD;
                // The WGS84 input is converted to RD, and each coordinate is rounded to zero
                // decimals before it goes into the query string; maps other than the NL ones get
                // null.
                DBPoint rdLocation = ProjectionSelector.getProjection(rdProjection).fromWGS84(initialLocation);
                return "https://verbeterdekaart.kadaster.nl/#?geometry.x=" + DoubleTools.roundToString(rdLocation.x, 0) + "&geometry.y=" + DoubleTools.roundToString(rdLocation.y, 0) + "&zoomlevel=10";
            }
        }
        return null;
    }

    public static URL overviewURL(MapID mapID, DBPoint initialLocation) {
        try {
            // A null string from overviewURLString, or any other failure while building the URL,
            // is caught and returned as null, so callers must check for null.
            return new URL(overviewURLString(mapID, initialLocation));
        } catch (Exception e) {
            return null;
        }
    }

    public static MapFeedbackSubmissionMethod submissionMethod(MapID mapID) {
        switch (mapID) {
            case NL_TOPO:
            case NL_TOPO_50:
            case NL_TOPO_100: return MapFeedbackSubmissionMethod.KADASTER;
            default: return MapFeedbackSubmissionMethod.EMAIL;
        }
    }

    public static boolean askForEmailAddress(MapID mapID) {
        MapFeedbackSubmissionMethod method = submissionMethod(mapID);
        // Only KADASTER asks for an address, which means the three NL maps; the final return
        // satisfies the compiler after a switch over an enum.
        switch (method) {
            case KADASTER: return true;
            case EMAIL: return false;
        }
        return false;
    }

    public static String submissionEmailAddress(MapID mapID) {
        switch (mapID) {
            case NL_TOPO:
            case NL_TOPO_50:
            case NL_TOPO_100:
                // NL maps are sent with the KADASTER method, so they get no mail address here.
                return null;
            case BE_TOPO:
                return "mapfeedback-be@mapservice.example";
        }
        return null;
    }

    public static String emailSubject(MapID mapID, Resources resources) {
        switch (mapID) {
            case NL_TOPO:
            case NL_TOPO_50:
            case NL_TOPO_100:
                return "BRT foutmelding";
            case BE_TOPO:
                return "Cartoweb foutmelding/rapport d'erreur";
        }
        // Maps without a fixed subject get the localized subject text, a space, then the map's
        // title.
        String mapTitle = MapSelector.getMapWithID(mapID).getTitle(resources);
        return resources.getString(R.string.mapFeedback_subject) + " " + mapTitle;
    }

    /**
     * The same limit holds for every map; mapID is not read.
     */
    public static int maximumNumberOfPhotos(MapID mapID) {
        return 3;
    }

    /**
     * Ten characters for every map, counted by callers on the raw text.
     */
    public static int minimalDescriptionLength(@SuppressWarnings({"UnusedParameters","RedundantSuppression"}) MapID mapID) {
        return 10;
    }

}
