/*
 * Holds the metadata of a GPX file, with null for each absent field; GPXBuilder writes only the
 * fields that are set.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements;

import java.util.Date;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPS_GPXMetadataExtension;

public class GPXMetadata {

    public String name = null;
    public String desc = null;
    public String keywords = null;
    public Date time = null;
    public GPXURL url = null;
    public GPXAuthor author = null;
    public GPXCopyright copyright = null;
    /**
     * Always created and final, so code can reach extensions.topoGPS without checking for null.
     */
    public final Extensions extensions = new Extensions();

    public static class Extensions {
        public final TopoGPS_GPXMetadataExtension topoGPS = new TopoGPS_GPXMetadataExtension();
    }
}
