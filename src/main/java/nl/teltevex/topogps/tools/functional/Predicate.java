/*
 * Yes-or-no test on one value, used by FList.filter and EditTextTools.setInputPredicate.
 */
package nl.teltevex.topogps.tools.functional;

public interface Predicate<T> {
    boolean test(T t);
}
