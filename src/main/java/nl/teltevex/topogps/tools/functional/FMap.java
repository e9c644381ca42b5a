package nl.teltevex.topogps.tools.functional;

import java.util.HashMap;

/**
 * A HashMap under the name the code uses for its maps.
 */
public class FMap<K, V> extends HashMap<K, V> {
}
