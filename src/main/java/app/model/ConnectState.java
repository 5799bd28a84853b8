package app.model;

import android.content.Context;

import app.network.SdkConfigException;
import app.network.SdkException;
import app.network.SdkListener;
import app.network.SdkStarter;
import app.network.TapjoyLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Connect progress shared by SdkConnector, its callback and the retry worker. Phases: 1 idle,
 * 2 connecting, 3 retrying, 4 waiting to retry, 5 connected.
 */
public class ConnectState {
    /** How long the worker waits before retrying a failed connect. */
    static final long RETRY_DELAY_MS = 60_000L;

    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public final List<SdkListener> listeners = new LinkedList<>();
    public int phase = 1;
    public ConnectParams params;
    public ConnectParams pending;
    public long timeout;
    public Worker worker;
    public volatile boolean connected;

    public void transition(int phase) {
        lock.lock();
        try {
            this.phase = phase;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Records whether the SDK is connected. On connecting, each waiting listener hears onStart
     * once; a failure tells them nothing, so they wait for the retry.
     */
    public void setConnected(boolean connected) {
        List<SdkListener> waiting;
        lock.lock();
        try {
            this.connected = connected;
            if (!connected) {
                return;
            }
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        } finally {
            lock.unlock();
        }
        for (SdkListener listener : waiting) {
            listener.onStart();
        }
    }

    public static final class ConnectParams {
        public final Context context;
        public final String sdkKey;
        public final Hashtable options;

        public ConnectParams(Context context, String sdkKey, Hashtable options) {
            this.context = context;
            this.sdkKey = sdkKey;
            this.options = options;
        }
    }

    /** Retries a failed connect: waits, then connects with the latest request. */
    public static final class Worker implements Runnable {
        private final ConnectState state;

        public Worker(ConnectState state) {
            this.state = state;
        }

        @Override
        public void run() {
            ConnectParams request;
            state.lock.lock();
            try {
                state.transition(4);
                state.timeout = RETRY_DELAY_MS;
                // A connect request in this phase sets a new timeout and signals; the wait then
                // starts over with it.
                while (state.timeout > 0L) {
                    long wait = state.timeout;
                    state.timeout = 0L;
                    state.condition.await(wait, TimeUnit.MILLISECONDS);
                }
                request = state.pending != null ? state.pending : state.params;
                state.pending = null;
                state.params = request;
                state.transition(3);
            } catch (InterruptedException e) {
                return;
            } finally {
                state.lock.unlock();
            }
            // A failed retry is heard by a new observer, which starts the next worker.
            EventHub.sessionEnd.addObserver(new ConsentObserver(state));
            ConnectCallback callback = new ConnectCallback(null, request.context, new ScheduleCallback(state));
            try {
                SdkStarter.requestConnect(request.context, request.sdkKey, request.options, callback);
            } catch (SdkConfigException | SdkException e) {
                TapjoyLog.error("TapjoyAPI", e.toString());
                callback.onConnectFailure();
            }
        }
    }
}
