/*
 * Holds the tracker's session event: its type and name are fixed, and its duration is set later.
 */
package app.model;

/**
 * Events recorded by the tracker.
 */
public final class EventMessage {

    public static final class SessionEvent {
        public final SessionType type;
        public final String name;
        public long duration;

        public SessionEvent(SessionType type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
