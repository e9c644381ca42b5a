/*
 * Function from one value to a result; FList.map and compactMap use it.
 */
package nl.teltevex.topogps.tools.functional;

public interface Mapper<T, R> {
    R map(T t);
}
