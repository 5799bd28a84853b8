// Stand-in for WorkManager's internal settable future (work-runtime stays off the classpath),
// under the member names its callers use: i sets the value, k ties it to another future, whose
// result it takes once that one completes.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture {
    public Object value;
    public ListenableFuture<?> source;

    public boolean i(Object value) {
        this.value = value;
        return true;
    }

    public boolean k(ListenableFuture<?> future) {
        this.source = future;
        future.addListener(() -> {
            try {
                i(future.get());
            } catch (Exception e) {
                // A failed or cancelled source leaves this future without a value.
            }
        }, Runnable::run);
        return true;
    }
}
