/*
 * Navigation directions from the splash screen to the billing screen, carrying one boolean
 * argument under the key "type"; two instances are equal exactly when that flag matches.
 */
package app.ui.click;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import net.dotusu.pohe.parkour.app.R;

public final class SplashToBillingAction implements NavDirections {
    public final int actionId;
    public final boolean type;

    /**
     * The no-argument form defaults the flag to false.
     */
    public SplashToBillingAction() {
        this(false);
    }

    public SplashToBillingAction(boolean type) {
        this.type = type;
        this.actionId = R.id.action_splashFragment_to_billingFragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on every call, so a caller that changes it does not affect this
        // object or later calls.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("type", this.type);
        return bundle;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SplashToBillingAction)) {
            return false;
        }
        if (this.type != ((SplashToBillingAction)o).type) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: new SplashToBillingAction() and new SplashToBillingAction(false) are
     * equal and both hash to 0, while true hashes to 1.
     */
    @Override
    public int hashCode() {
        return this.type ? 1 : 0;
    }

    @Override
    public String toString() {
        return "ActionSplashFragmentToBillingFragment(type=" + this.type + ")";
    }
}
