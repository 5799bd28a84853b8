/*
 * Wires the splash fragment into Hilt-style injection. On attach, super runs first so the base
 * context is present, then a wrapping context is built once and the fragment, cast to
 * SplashFragment, is injected a single time through SplashFragmentListener from a lazily created
 * component. getContext and onGetLayoutInflater supply the wrapper rather than the raw context,
 * and the default ViewModel factory is routed through FactoryWrapper.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.almevio.astute.fragment.SplashFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

import components.ComponentHolder;

import viewmodel.FactoryWrapper;

/**
 * Hilt-style base class for SplashFragment.
 */
public abstract class SplashFragmentBase extends Fragment implements ComponentHolder {

    /**
     * Null until initContextWrapper first runs, then kept for the fragment's lifetime, including
     * after detach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Captured along with the wrapper; while it is still false, getContext returns null with no
     * base context.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes inject run at most once per instance, whichever onAttach overload fires.
     */
    public boolean injected = false;

    public SplashFragmentBase(int resLayoutId) {
        super(resLayoutId);
    }
    public SplashFragmentBase() { super(); }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked inside the lock so concurrent first callers share one manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        // Built once; later calls keep the first wrapper and the first flag value.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach; a later attach to a different activity than the wrapper's
        // fails.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The cast requires the concrete class to be SplashFragment; any other subclass throws
        // ClassCastException here. The flag is set first, so a failed inject is not retried.
        if (!this.injected) {
            this.injected = true;
            ((SplashFragmentListener) this.generatedComponent()).inject((SplashFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the same-activity check.
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((SplashFragmentListener) this.generatedComponent()).inject((SplashFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Null only with no base context while the get-context fix is on; otherwise always the wrapper.
        if (super.getContext() == null && !disableGetContextFix) return null;
        // Reached with a base context, or without one while the fix is disabled; then, e.g. after
        // detach, the old wrapper is returned.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // FactoryWrapper.wrap receives this fragment and Fragment's own default factory;
        // ViewModelProvider uses the result when none is given.
        return FactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }
}
