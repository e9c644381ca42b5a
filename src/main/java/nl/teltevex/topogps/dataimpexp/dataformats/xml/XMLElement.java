package nl.teltevex.topogps.dataimpexp.dataformats.xml;

/**
 * An element that has been read completely: its name, namespace prefix, its parent's name and
 * its text. Names are local or qualified as the parser that read them is set up (see
 * BaseXMLParser).
 */
public class XMLElement {

    public final String name;
    /**
     * The namespace prefix as written in the file, for example "gpxtpx"; empty when there is none.
     */
    public final String prefix;
    /**
     * Name of the enclosing element; empty for the root element.
     */
    public final String parent;
    /**
     * The element's own text, trimmed; empty when it has none.
     */
    public String value = "";

    final StringBuilder text = new StringBuilder();

    public XMLElement(String name, String prefix, String parent) {
        this.name = name;
        this.prefix = prefix;
        this.parent = parent;
    }
}
