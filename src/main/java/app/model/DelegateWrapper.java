package app.model;

import app.support.Delegate;

/**
 * Wraps the delegate that connect installs in the Registry.
 */
public final class DelegateWrapper {
    public final Delegate delegate;

    public DelegateWrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}
