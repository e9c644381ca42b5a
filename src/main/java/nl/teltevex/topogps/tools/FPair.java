/*
 * Holds two values of any types in final fields; it defines no equals or hashCode of its own.
 */
package nl.teltevex.topogps.tools;

public class FPair<A, B> {
    public final A first;
    public final B second;

    public FPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
