/*
 * Injection hook FavoritesFragmentBase calls through its component on first attach.
 */
package app.ui.click;

public interface FavoritesFragmentInjector {
    void inject();
}
