/*
 * SetupCallback for the splash fragment: when setup is ready it runs a ShowAdOrNavigateAction or
 * parks it on the fragment until the fragment is ready, and markLoaded sets dataLoaded to true.
 */
package app.ui.click;

import callbacks.SetupCallback;

import com.almevio.astute.fragment.SplashFragment;

public final class SplashRetryCallback implements SetupCallback {
    public final SplashFragment fragment;

    public SplashRetryCallback(SplashFragment fragment) { this.fragment = fragment; }

    @Override
    public void runWhenReady() {
        ShowAdOrNavigateAction action = new ShowAdOrNavigateAction(fragment);
        // Run now if the fragment is ready, otherwise keep the action for later
        if (fragment.ready) {
            action.invoke();
        } else {
            // Overwrites any action already parked there, so only the most recent one is kept.
            fragment.onReadyCallback = action;
        }
    }

    @Override
    public void markLoaded() {
        fragment.dataLoaded.setValue(true);
    }
}
