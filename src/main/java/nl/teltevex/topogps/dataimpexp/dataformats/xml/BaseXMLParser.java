package nl.teltevex.topogps.dataimpexp.dataformats.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Reads an XML file with Android's XmlPullParser and reports its elements to the subclass:
 * didStartElement with the attributes when an element opens, didEndElement with its text when it
 * closes. While an element is reported, the open elements (itself included) can be matched with
 * isTreeTop. What the subclass makes of the file is handed to the listener through didReadRoute,
 * didReadWaypoints and the folder and archive calls.
 */
public abstract class BaseXMLParser {

    /**
     * Receives what a parser read.
     */
    public interface Listener {

        void didReadRoute(Route route);

        /**
         * The parser may reuse the list after this call: copy what is kept.
         */
        void didReadWaypoints(FList<Waypoint> waypoints, String title);

        /**
         * What is read from here on, up to the matching processPopFolder, lies in this folder.
         */
        void processPushFolder(String name, String description);

        void processPopFolder();

        /**
         * The file refers to another file, at path relative to it (in the same archive). With
         * inFolder its contents go into a folder with the given title.
         */
        void processOtherFileFromArchive(String path, boolean inFolder, String title);
    }

    /**
     * Import properties suggested by the file itself.
     */
    public static class SuggestedImportProperties {
        public final String title;

        public SuggestedImportProperties(String title) {
            this.title = title;
        }
    }

    private final String rootElementName;
    /**
     * With qualified names elements are reported as written, for example "gx:Track"; otherwise
     * by their local name ("Track"), with the prefix in XMLElement.prefix.
     */
    private final boolean qualifiedNames;
    private final FList<XMLElement> openElements = new FList<>();
    private Listener listener = null;

    /**
     * The file being read, and its folder, where files it refers to are; null when reading a
     * stream.
     */
    protected File sourceFilePath = null;
    protected File baseImageFilePath = null;
    protected SuggestedImportProperties suggestedImportProperties = null;

    /**
     * A file whose root element is not rootElementName is refused.
     */
    public BaseXMLParser(String rootElementName) {
        this(rootElementName, false);
    }

    public BaseXMLParser(String rootElementName, boolean qualifiedNames) {
        this.rootElementName = rootElementName;
        this.qualifiedNames = qualifiedNames;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    //# Parsing

    public void parse(File file) throws Exception {
        try (InputStream inputStream = new FileInputStream(file)) {
            parse(inputStream, file, file.getName());
        }
    }

    /**
     * fileName (without folders) gives the suggested title.
     */
    public void parse(InputStream inputStream, String fileName) throws Exception {
        parse(inputStream, null, fileName);
    }

    private void parse(InputStream inputStream, File file, String fileName) throws Exception {
        sourceFilePath = file;
        baseImageFilePath = file != null ? file.getParentFile() : null;
        suggestedImportProperties = new SuggestedImportProperties(titleWithFileName(fileName));
        openElements.clear();

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, !qualifiedNames);
        parser.setInput(inputStream, null);

        didStartParsing();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    XMLElement parent = openElements.getLast();
                    if (parent == null && !name.equals(rootElementName)) {
                        throw new Exception("Not a " + rootElementName + " file: root element " + name);
                    }
                    FMap<String, String> attributes = new FMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    openElements.add(new XMLElement(name, getPrefix(parser, name), parent != null ? parent.name : ""));
                    didStartElement(name, attributes);
                    break;
                case XmlPullParser.TEXT:
                    XMLElement element = openElements.getLast();
                    if (element != null) {
                        element.text.append(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    element = openElements.getLast();
                    element.value = element.text.toString().trim();
                    didEndElement(element);
                    openElements.remove(openElements.size() - 1);
                    break;
            }
            eventType = parser.next();
        }
        didFinishParsing();
    }

    private String getPrefix(XmlPullParser parser, String name) {
        String prefix;
        if (qualifiedNames) {
            int colon = name.indexOf(':');
            prefix = colon >= 0 ? name.substring(0, colon) : null;
        } else {
            prefix = parser.getPrefix();
        }
        return prefix != null ? prefix : "";
    }

    private static String titleWithFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    //# Subclass

    public abstract void didStartParsing();

    public abstract void didStartElement(String elementName, FMap<String, String> attributes) throws Exception;

    public abstract void didEndElement(XMLElement element) throws Exception;

    public abstract void didFinishParsing();

    /**
     * Whether the innermost open elements have these names, outermost first. For example
     * {"wpt", "extensions", "styleID"} while a styleID in the extensions of a wpt is reported.
     */
    protected boolean isTreeTop(String[] names) {
        int offset = openElements.size() - names.length;
        if (offset < 0) {
            return false;
        }
        for (int i = 0; i < names.length; i++) {
            if (!openElements.get(offset + i).name.equals(names[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The file's name without its extension; null when reading a stream without a name.
     */
    protected String getSuggestedTitle() {
        return suggestedImportProperties != null ? suggestedImportProperties.title : null;
    }

    //# Results

    protected void didReadRoute(Route route) {
        if (listener != null) listener.didReadRoute(route);
    }

    protected void didReadWaypoints(FList<Waypoint> waypoints, String title) {
        if (listener != null) listener.didReadWaypoints(waypoints, title);
    }

    protected void processPushFolder(String name, String description) {
        if (listener != null) listener.processPushFolder(name, description);
    }

    protected void processPopFolder() {
        if (listener != null) listener.processPopFolder();
    }

    protected void processOtherFileFromArchive(String path, boolean inFolder, String title) {
        if (listener != null) listener.processOtherFileFromArchive(path, inFolder, title);
    }
}
