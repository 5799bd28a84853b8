/*
 * Waits for one sessionEnd notification. It unregisters itself at once and, unless the argument is
 * Boolean.TRUE, starts a fresh ConnectState worker thread when the owner's params and context are
 * present.
 */
package app.model;

import java.util.Observable;
import java.util.Observer;

public final class ConsentObserver implements Observer {

    public final ConnectState owner;

    public ConsentObserver(ConnectState owner) {
        this.owner = owner;
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Removing itself first makes the observer fire only once, and a null or any non-TRUE
        // argument is handled like false.
        EventHub.sessionEnd.deleteObserver(this);
        if (!Boolean.TRUE.equals(arg)) {
            ConnectState connector = this.owner;
            ConnectState.ConnectParams config = connector.params;
            if (config != null && config.context != null) {
                connector.worker = new ConnectState.Worker(connector);
                new Thread(connector.worker).start();
            }
        }
    }
}
