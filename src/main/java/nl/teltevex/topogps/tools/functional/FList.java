package nl.teltevex.topogps.tools.functional;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList with the functional calls that the code makes on its lists.
 */
public class FList<T> extends ArrayList<T> {

    public FList() {
        super();
    }

    public FList(int capacity) {
        super(capacity);
    }

    public FList(Collection<? extends T> items) {
        super(items);
    }

    /**
     * Adds the item unless it is null; returns whether it was added.
     */
    public boolean addIfNotNull(T item) {
        return item != null && add(item);
    }

    /**
     * Null on an empty list.
     */
    public T getFirst() {
        return isEmpty() ? null : get(0);
    }

    /**
     * Null on an empty list.
     */
    public T getLast() {
        return isEmpty() ? null : get(size() - 1);
    }

    public <R> FList<R> map(Mapper<? super T, R> mapper) {
        FList<R> result = new FList<>(size());
        for (T item : this) result.add(mapper.map(item));
        return result;
    }

    /**
     * Maps every item and leaves out the null results.
     */
    public <R> FList<R> compactMap(Mapper<? super T, R> mapper) {
        FList<R> result = new FList<>(size());
        for (T item : this) result.addIfNotNull(mapper.map(item));
        return result;
    }

    public FList<T> filter(Predicate<? super T> predicate) {
        FList<T> result = new FList<>();
        for (T item : this) if (predicate.test(item)) result.add(item);
        return result;
    }

    public FList<T> reversed() {
        FList<T> result = new FList<>(size());
        for (int i = size() - 1; i >= 0; i--) result.add(get(i));
        return result;
    }

    public void performEach(Performer<? super T> performer) {
        for (T item : this) performer.perform(item);
    }
}
