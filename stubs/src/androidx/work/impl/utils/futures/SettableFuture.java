// Stand-in for WorkManager's internal settable future (work-runtime stays off the classpath): set
// sets the value, setFuture ties it to another future, whose result it takes once that one
// completes.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture {
    public Object value;
    public ListenableFuture<?> source;

    public boolean set(Object value) {
        this.value = value;
        return true;
    }

    public boolean setFuture(ListenableFuture<?> future) {
        this.source = future;
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (Exception e) {
                // A failed or cancelled source leaves this future without a value.
            }
        }, Runnable::run);
        return true;
    }
}
