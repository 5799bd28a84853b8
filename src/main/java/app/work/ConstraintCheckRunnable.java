/*
 * Runnable that, while holding the worker's d monitor, completes the worker's f with a Retry
 * result when e is true, and otherwise hands f the future passed in.
 */
package app.work;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConstraintCheckRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<?> future;

    public ConstraintCheckRunnable(ConstraintTrackingWorker worker, ListenableFuture<?> future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public final void run() {
        // Reading e and completing f under one lock keeps the two steps together.
        synchronized (worker.d) {
            if (worker.e) {
                worker.f.set(new ListenableWorker.Result.Retry());
            } else {
                worker.f.setFuture(future);
            }
        }
    }
}
