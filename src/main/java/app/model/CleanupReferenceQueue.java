package app.model;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Both poll methods cast to KeyedReference, so only that type may be enqueued here, or the cast
 * throws.
 */
public final class CleanupReferenceQueue<N, T> extends ReferenceQueue<T> {

    @SuppressWarnings("unchecked")
    public final KeyedReference<N, T> pollEntry() {
       return (KeyedReference<N, T>) super.poll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Reference poll() {
        return (KeyedReference<N, T>) super.poll();
    }
}
