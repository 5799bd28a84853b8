/*
 * Injection hook MoreGamesFragmentBase calls through its component on first attach.
 */
package app.ui.click;

public interface MoreGamesFragmentInjector {
    void inject();
}
