// Stand-in for WorkManager's ListenableWorker (work-runtime stays off the classpath): only its
// Result type and the retry result Result.Retry.
package androidx.work;

public abstract class ListenableWorker {
    public abstract static class Result {
        public static final class Retry extends Result {
        }
    }
}
