/*
 * Turns GPX element objects into indented GPX 1.1 XML text. Each public append builds the text of
 * one element in a StringBuilder, using helpers that skip null or NaN values, and hands it to the
 * listener through write. Callers either pass a whole GPXDocument, or call appendHeader, then the
 * element appends, then appendFooter in that order; the builder keeps no record of what it already
 * wrote. The parameters choose the version named in creator and whether point speeds go into
 * Garmin's extension.
 */
package nl.teltevex.topogps.dataimpexp.dataformats.gpx;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.teltevex.topogps.dataimpexp.dataformats.gpx.garminextension.GarminPointExtension;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXAuthor;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXCopyright;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXDocument;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXMetadata;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXPoint;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXRoute;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXTrack;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXTrackSegment;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXURL;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.gpxelements.GPXWaypoint;
import nl.teltevex.topogps.dataimpexp.dataformats.gpx.topogpsextension.TopoGPS_GPXMetadataExtension;
import nl.teltevex.topogps.dataimpexp.dataformats.xml.XMLBuilderListener;
import nl.teltevex.topogps.tools.DateFormatterTools;

/**
 * Writes GPX 1.1 text, element by element, to its listener, in the form that GPXParser reads.
 * Nothing is written while there is no listener.
 */
public class GPXBuilder<E extends Exception> {

    /**
     * Read on every point for the Garmin switch and by appendHeader for the version.
     */
    private final GPXBuilderParameters parameters;
    private XMLBuilderListener<E> listener = null;
    /**
     * Every time element of this builder is formatted with this one formatter.
     */
    private final SimpleDateFormat dateFormat = DateFormatterTools.iso8601_secondsAccuracy();

    public GPXBuilder(GPXBuilderParameters parameters) {
        this.parameters = parameters;
    }

    public void setListener(XMLBuilderListener<E> listener) {
        this.listener = listener;
    }

    /**
     * The creator names the app, so that GPXDocument reads the geoidheight written here back as
     * elevation.
     */
    public void appendHeader() throws E {
        write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        // The creator value is escaped because the version string is inserted inside the
        // attribute's quotes.
        write("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"" + escape("Topo GPS " + parameters.topoGPSVersion) + "\"\n"
                + "  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
                + "  xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\"\n"
                + "  xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v2\"\n"
                + "  xmlns:topogps=\"urn:topogps:gpx:1\">\n");
    }

    public void appendFooter() throws E {
        write("</gpx>\n");
    }

    /**
     * A whole document: header, metadata, waypoints, routes, tracks and footer.
     */
    public void append(GPXDocument document) throws E {
        // Metadata, wpt, rte, trk is the element order that the GPX 1.1 schema requires.
        appendHeader();
        append(document.metadata);
        for (GPXWaypoint waypoint : document.waypoints) {
            append(waypoint);
        }
        for (GPXRoute route : document.routes) {
            append(route);
        }
        for (GPXTrack track : document.tracks) {
            append(track);
        }
        appendFooter();
    }

    public void append(GPXMetadata metadata) throws E {
        StringBuilder s = new StringBuilder("  <metadata>\n");
        appendElement(s, 2, "name", metadata.name);
        appendElement(s, 2, "desc", metadata.desc);
        GPXAuthor author = metadata.author;
        if (author != null) {
            s.append("    <author>\n");
            appendElement(s, 3, "name", author.name);
            // The part before the first '@' becomes the id and the rest becomes the domain; an
            // address without '@', or a null one, writes no email element.
            int at = author.email != null ? author.email.indexOf('@') : -1;
            if (at >= 0) {
                s.append("      <email id=\"").append(escape(author.email.substring(0, at)))
                        .append("\" domain=\"").append(escape(author.email.substring(at + 1))).append("\"/>\n");
            }
            appendLink(s, 3, author.url);
            s.append("    </author>\n");
        }
        GPXCopyright copyright = metadata.copyright;
        if (copyright != null) {
            s.append("    <copyright author=\"").append(escape(copyright.author)).append("\">\n");
            if (copyright.year != null) appendElement(s, 3, "year", String.valueOf(copyright.year));
            appendElement(s, 3, "license", copyright.license);
            s.append("    </copyright>\n");
        }
        appendLink(s, 2, metadata.url);
        appendElement(s, 2, "time", formatDate(metadata.time));
        appendElement(s, 2, "keywords", metadata.keywords);
        TopoGPS_GPXMetadataExtension topoGPS = metadata.extensions.topoGPS;
        // Extension children go to a separate builder first, so that an empty extensions element
        // is never written.
        StringBuilder e = new StringBuilder();
        if (topoGPS.routeType != null) {
            e.append("      <topogps:routetype type=\"").append(topoGPS.routeType.getRawValue()).append("\"/>\n");
        }
        appendElement(e, 3, "topogps:version", topoGPS.topoGPSVersion);
        if (topoGPS.uid != null) appendElement(e, 3, "topogps:uid", String.valueOf(topoGPS.uid));
        appendElement(e, 3, "topogps:uidsources", topoGPS.uidSources);
        if (topoGPS.uidVersion != null) appendElement(e, 3, "topogps:uidversion", String.valueOf(topoGPS.uidVersion));
        if (e.length() > 0) {
            s.append("    <extensions>\n").append(e).append("    </extensions>\n");
        }
        s.append("  </metadata>\n");
        write(s.toString());
    }

    public void append(GPXWaypoint waypoint) throws E {
        StringBuilder s = new StringBuilder();
        // Each waypoint is written as a single string.
        s.append("  <wpt ").append(formatPosition(waypoint.wgs.x, waypoint.wgs.y)).append(">\n");
        // Two decimals: an elevation of 3.14159 is written as 3.14, and NaN writes no ele element.
        appendElement(s, 2, "ele", formatNumber(waypoint.elevation, 2));
        appendElement(s, 2, "time", formatDate(waypoint.time));
        appendElement(s, 2, "name", waypoint.name);
        appendElement(s, 2, "desc", waypoint.description);
        appendLink(s, 2, waypoint.url);
        s.append("  </wpt>\n");
        write(s.toString());
    }

    public void append(GPXTrack track) throws E {
        StringBuilder s = new StringBuilder("  <trk>\n");
        appendDescription(s, track.name, track.comment, track.description, track.source, track.url, track.type);
        // The track's head is written before its points, and each point is then written
        // separately, so a long track is never held as one string.
        write(s.toString());
        for (GPXTrackSegment segment : track.segments) {
            write("    <trkseg>\n");
            for (GPXPoint point : segment.points) {
                write(pointString("trkpt", point, 3));
            }
            write("    </trkseg>\n");
        }
        write("  </trk>\n");
    }

    private void append(GPXRoute route) throws E {
        StringBuilder s = new StringBuilder("  <rte>\n");
        appendDescription(s, route.name, route.comment, route.description, route.source, route.url, route.type);
        // Unlike a track, a route is collected whole and written in one call.
        for (GPXPoint point : route.routePoints) {
            s.append(pointString("rtept", point, 2));
        }
        s.append("  </rte>\n");
        write(s.toString());
    }

    /**
     * The elements that a trk and an rte have in common, in the order of the GPX schema.
     */
    private void appendDescription(StringBuilder s, String name, String comment, String description, String source, GPXURL url, String type) {
        appendElement(s, 2, "name", name);
        appendElement(s, 2, "cmt", comment);
        appendElement(s, 2, "desc", description);
        appendElement(s, 2, "src", source);
        appendLink(s, 2, url);
        appendElement(s, 2, "type", type);
    }

    /**
     * Children follow the wpt schema order ele, time, geoidheight, extensions. Child elements sit
     * one level deeper than the point; at level 3 the point gets six spaces and ele eight.
     */
    private String pointString(String elementName, GPXPoint point, int level) {
        StringBuilder s = new StringBuilder();
        String indent = indent(level);
        s.append(indent).append('<').append(elementName).append(' ').append(formatPosition(point.wgs.x, point.wgs.y)).append(">\n");
        appendElement(s, level + 1, "ele", formatNumber(point.elevation, 2));
        appendElement(s, level + 1, "time", formatDate(point.time));
        appendElement(s, level + 1, "geoidheight", formatNumber(point.geoidHeight, 2));
        GarminPointExtension garmin = point.garminPointExtension;
        // The extension is written only when the parameters ask for it and the point has one.
        if (parameters.addGarminTrackPointExtension && garmin != null) {
            s.append(indent).append("  <extensions>\n");
            s.append(indent).append("    <gpxtpx:TrackPointExtension>\n");
            // Three decimals; a NaN speed still writes an empty TrackPointExtension wrapper.
            appendElement(s, level + 3, "gpxtpx:speed", formatNumber(garmin.speed, 3));
            s.append(indent).append("    </gpxtpx:TrackPointExtension>\n");
            s.append(indent).append("  </extensions>\n");
        }
        s.append(indent).append("</").append(elementName).append(">\n");
        return s.toString();
    }

    /**
     * Nothing is written when there is no link or it has no href.
     */
    private void appendLink(StringBuilder s, int level, GPXURL url) {
        if (url == null || url.href == null) {
            return;
        }
        s.append(indent(level)).append("<link href=\"").append(escape(url.href)).append("\"");
        // Without a name the link closes itself; with one it gets a text child.
        if (url.name == null) {
            s.append("/>\n");
            return;
        }
        s.append(">\n");
        appendElement(s, level + 1, "text", url.name);
        s.append(indent(level)).append("</link>\n");
    }

    /**
     * Nothing is written for a null value.
     */
    private void appendElement(StringBuilder s, int level, String name, String value) {
        // Null values drop the whole element, which is how optional GPX fields are left out.
        if (value == null) {
            return;
        }
        s.append(indent(level)).append('<').append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
    }

    private void write(String string) throws E {
        // The listener's exception type E passes out of every append, so a listener writing to a
        // stream can raise its own exception.
        if (listener != null) {
            listener.didBuildString(string);
        }
    }

    private static String indent(int level) {
        // Two spaces per level: level 2 gives four spaces.
        return "  ".repeat(level);
    }

    private static String escape(String string) {
        // Replaces characters such as '<', '&' and quotes with entities, so text and attribute
        // values stay well-formed XML.
        return TextUtils.htmlEncode(string);
    }

    private static String formatPosition(double latitude, double longitude) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale; 52.1 is written
        // as 52.10000000.
        return String.format(Locale.US, "lat=\"%.8f\" lon=\"%.8f\"", latitude, longitude);
    }

    /**
     * Null for NaN.
     */
    private static String formatNumber(double value, int decimals) {
        if (Double.isNaN(value)) {
            return null;
        }
        // The format string is built from decimals: 2 gives "%.2f".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    private String formatDate(Date date) {
        // A null date gives null, so appendElement writes no time element.
        return date != null ? dateFormat.format(date) : null;
    }
}
