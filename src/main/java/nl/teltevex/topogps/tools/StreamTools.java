package nl.teltevex.topogps.tools;

import java.io.Closeable;
import java.io.IOException;

public class StreamTools {

    /**
     * Closes the stream, ignoring a null stream and a failure to close.
     */
    public static void closeSafe(Closeable stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
