/*
 * Accepts runnables through offer, which reports a boolean result to the caller.
 */
package app.model;

public interface TaskQueue {
    boolean offer(Runnable runnable);
}
