/*
 * Injection hook DetailsFragmentBase calls through its component on first attach.
 */
package app.ui.click;

public interface DetailsFragmentInjector {
    void inject();
}
