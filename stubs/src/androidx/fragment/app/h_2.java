// Stand-in for the fragment library's internal default special-effects controller (not public
// API): only its effect info type c_2, whose a() completes the effect.
package androidx.fragment.app;

public final class h_2 {
    public interface c_2 {
        void a();
    }
}
