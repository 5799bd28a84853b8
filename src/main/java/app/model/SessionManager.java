package app.model;

import android.content.Context;

/**
 * The SDK's session state: when the running session started, the stored preferences and the
 * sender of recorded events. One instance serves the process.
 */
public final class SessionManager {
    public static SessionManager instance;

    public long sessionStart;
    public final SessionStorage storage;
    public final SessionSender sender;

    public SessionManager(Context context) {
        storage = new SessionStorage(context);
        sender = new SessionSender(storage.preferences.prefs);
    }

    public EventMessage.SessionEvent createEvent(SessionType type, String name) {
        return new EventMessage.SessionEvent(type, name);
    }

    public void addEvent(EventMessage.SessionEvent event) {
        sender.writer.write("type=" + event.type.getValue() + "&name=" + event.name + "&duration=" + event.duration + "\n");
    }
}
