/*
 * Clamps an int into min..max; when min is greater than max, the result is always min.
 */
package nl.teltevex.topogps.tools;

public class IntTools {

    public static int bound(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
