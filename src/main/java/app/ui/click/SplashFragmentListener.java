/*
 * Injection hook SplashFragmentBase calls with itself, cast to SplashFragment, on attach.
 */
package app.ui.click;

import com.almevio.astute.fragment.SplashFragment;

public interface SplashFragmentListener {
    void inject(SplashFragment fragment);
}
