package app.model;

import java.util.Observable;
import java.util.Observer;

public final class ConsentObserver implements Observer {

    public final ConnectManager.Owner owner;

    public ConsentObserver(ConnectManager.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Removes itself from sessionEnd before acting, so later notifications there do not reach
        // it.
        EventHub.sessionEnd.deleteObserver(this);
        // Only an argument equal to Boolean.TRUE skips the restart; null or any other value starts
        // a worker.
        if (!Boolean.valueOf(Boolean.TRUE.equals(arg))) {
            BackgroundConnector connector = this.owner;
            BackgroundConnector.Config config = connector.config;
            // The worker starts only when the config exists and has a target.
            if (config != null && config.target != null) {
                connector.worker = new BackgroundConnector.Worker(connector);
                new Thread(connector.worker).start();
            }
        }
    }
}
