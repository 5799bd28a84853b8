// Stand-in for the fragment library's internal special-effects controller (not public API): only
// its operation type b_2.
package androidx.fragment.app;

public final class t0_2 {
    public static class b_2 {
    }
}
