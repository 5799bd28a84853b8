package app.model;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Both poll methods cast to TaggedWeakReference, so only that type may be enqueued here, or the
 * cast throws.
 */
public final class CleanupReferenceQueue<N, T> extends ReferenceQueue<T> {

    @SuppressWarnings("unchecked")
    public final TaggedWeakReference<N, T> pollEntry() {
       return (TaggedWeakReference<N, T>) super.poll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Reference poll() {
        return (TaggedWeakReference<N, T>) super.poll();
    }
}
