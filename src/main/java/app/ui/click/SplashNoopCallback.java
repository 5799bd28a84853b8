/*
 * SetupCallback for the splash fragment whose two methods both just set its dataLoaded to true,
 * starting no further action.
 */
package app.ui.click;

import callbacks.SetupCallback;

import com.almevio.astute.fragment.SplashFragment;

public final class SplashNoopCallback implements SetupCallback {
    public final SplashFragment fragment;

    public SplashNoopCallback(SplashFragment fragment) { this.fragment = fragment; }

    @Override
    public void runWhenReady() {
        fragment.dataLoaded.setValue(true);
    }

    @Override
    public void markLoaded() {
        fragment.dataLoaded.setValue(true);
    }
}
