// Stand-in for WorkManager's internal settable future (work-runtime stays off the classpath),
// under the member names its callers use: i sets the value, k ties it to another future.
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
        return true;
    }
}
