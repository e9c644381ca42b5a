/*
 * Action applied to one value with no result; FList.performEach calls it per item.
 */
package nl.teltevex.topogps.tools.functional;

public interface Performer<T> {
    void perform(T t);
}
