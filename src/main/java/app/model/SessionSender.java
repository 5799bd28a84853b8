package app.model;

import android.content.SharedPreferences;

import app.network.SdkSettings;

/**
 * Posts the recorded events to the endpoint. The writer holds them until then.
 */
public final class SessionSender {
    /** Where the events go; while null they are only kept. */
    public volatile String endpoint;
    public final Writer writer;

    public SessionSender(SharedPreferences prefs) {
        writer = new Writer(prefs);
    }

    /** Posts the kept events, on a thread of its own when background is set. Unsent ones stay kept. */
    public void send(boolean background) {
        writer.busy = true;
        Runnable post = new Runnable() {
            @Override
            public void run() {
                try {
                    String events = writer.take();
                    if (!events.isEmpty() && SdkSettings.httpClient.getResponse(endpoint, null, 0, null, events).response == null) {
                        writer.write(events);
                    }
                } finally {
                    writer.busy = false;
                }
            }
        };
        if (background) {
            new Thread(post).start();
        } else {
            post.run();
        }
    }

    public static final class Writer {
        private static final String KEY = "events";
        private final SharedPreferences prefs;
        private final StringBuilder buffer = new StringBuilder();
        volatile boolean busy;

        Writer(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean isBusy() {
            return busy;
        }

        synchronized void write(String events) {
            buffer.append(events);
        }

        /** Moves the written events into the preferences, where they wait for the next send. */
        public synchronized void flush() {
            if (buffer.length() > 0) {
                prefs.edit().putString(KEY, prefs.getString(KEY, "") + buffer).apply();
                buffer.setLength(0);
            }
        }

        synchronized String take() {
            flush();
            String events = prefs.getString(KEY, "");
            prefs.edit().remove(KEY).apply();
            return events;
        }
    }
}
