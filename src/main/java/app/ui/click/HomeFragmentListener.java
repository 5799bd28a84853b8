/*
 * Injection hook HomeFragmentBase calls with itself, cast to HomeFragment, on attach.
 */
package app.ui.click;

import com.almevio.astute.fragment.HomeFragment;

public interface HomeFragmentListener {
    void inject(HomeFragment fragment);
}
