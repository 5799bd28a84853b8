// Stand-in for WorkManager's ListenableWorker (work-runtime stays off the classpath): only its
// result type a_2 (Result) and the retry result a_2.b_2 (Result.Retry).
package androidx.work;

public abstract class ListenableWorker {
    public abstract static class a_2 {
        public static final class b_2 extends a_2 {
        }
    }
}
