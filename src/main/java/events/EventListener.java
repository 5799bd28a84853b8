package events;

/**
 * Hears of errors met while playing.
 */
public interface EventListener {

    void onError(Exception error);

    /** Hands events on to a listener. */
    final class Dispatcher {
        public final EventListener listener;

        public Dispatcher(EventListener listener) {
            this.listener = listener;
        }
    }
}
