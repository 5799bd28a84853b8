package app.model;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * A set that holds its elements weakly: a tracked object leaves it once it is collected.
 */
public final class TrackedSet<E> extends AbstractSet<E> {
    private final WeakHashMap<E, Boolean> map = new WeakHashMap<>();

    @Override
    public boolean add(E element) {
        return map.put(element, Boolean.TRUE) == null;
    }

    @Override
    public Iterator<E> iterator() {
        return map.keySet().iterator();
    }

    @Override
    public int size() {
        return map.size();
    }
}
