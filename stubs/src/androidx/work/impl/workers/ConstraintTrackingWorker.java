// Stand-in for WorkManager's ConstraintTrackingWorker (work-runtime stays off the classpath): the
// lock d, the constraints-unmet flag e and the result future f, public under the names its
// callers use.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public final Object d = new Object();
    public volatile boolean e;
    public final SettableFuture f = new SettableFuture();
}
