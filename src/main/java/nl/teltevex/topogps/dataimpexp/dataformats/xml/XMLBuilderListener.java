package nl.teltevex.topogps.dataimpexp.dataformats.xml;

/**
 * Receives, in order, the text that a builder writes, for example to write it to a file.
 */
public interface XMLBuilderListener<E extends Exception> {

    void didBuildString(String string) throws E;
}
