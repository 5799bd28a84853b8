/*
 * Holds app-wide signals for observers to subscribe to, and each Signal marks itself changed
 * before it notifies, so every notifyObservers call reaches the observers.
 */
package app.model;

import java.util.Observable;

@SuppressWarnings("unused")
public final class EventHub {

    public static final Signal sessionStart = new Signal();
    public static final Signal sessionEnd = new Signal();
    public static final Signal campaignUpdate = new Signal();
    public static final Signal sessionTick = new Signal();
    public static final Signal usageUpdate = new Signal();

    public static final class Signal extends Observable {
        @Override
        public void notifyObservers() {
            // Observable skips notification unless the changed flag is set, and it clears that
            // flag again afterwards.
            setChanged();
            super.notifyObservers();
        }

        @Override
        public void notifyObservers(Object o) {
            setChanged();
            super.notifyObservers(o);
        }
    }
}
