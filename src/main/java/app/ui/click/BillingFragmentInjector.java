package app.ui.click;

public interface BillingFragmentInjector {
    /**
     * BillingFragmentBase casts its component to this and calls inject once, on first attach.
     */
    void inject();
}
