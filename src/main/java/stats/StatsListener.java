package stats;

import counters.Counters;

/**
 * Receives a decoder's counters when the decoder is released.
 */
public interface StatsListener {

    void onStatsReleased(Counters counters);

    /** Hands the counters on to a listener. */
    final class Dispatcher {
        public final StatsListener listener;

        public Dispatcher(StatsListener listener) {
            this.listener = listener;
        }
    }
}
