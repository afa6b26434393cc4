package model;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * An unmodifiable list holding the given items, in order; null items are kept.
 * Every change (add, set, remove, clear) throws UnsupportedOperationException.
 */
public final class FixedList<E> extends AbstractList<E> implements RandomAccess {
    private final Object[] items;

    private FixedList(Object[] items) {
        this.items = items;
    }

    /**
     * Wraps the given array without copying it, so later writes to the array show through the
     * list.
     */
    public static <E> FixedList<E> of(E[] items) {
        return new FixedList<>(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
