/*
 * Drives SdkConnector.connect and connectWith against a local HTTP server whose handler records
 * each request's query and then blocks on a latch before it replies, so a test can hold a connect
 * in progress. setUp points SdkSettings.hostUrl at that server. It also clears the sessionEnd
 * observers and the SessionManager singleton, and starts a HandlerThread whose looper runs posted
 * connects, so listener callbacks can be checked against that thread. The handler takes one queued
 * status per request and falls back to 200. The tests cover rejected input, the phase values the
 * connector passes through, replacement of the pending request while connecting, and a retry after
 * a failed request.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.network.SdkListener;
import app.network.SdkSettings;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkConnectorTest {
    /**
     * Holds the query string of every request in arrival order. It is synchronized because the
     * server's pooled threads add to it while the test thread reads it.
     */
    private final List<String> queries = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Statuses are taken from the front, one per request, and the handler answers 200 once the
     * list is empty. For example, adding a single 500 fails only the first request.
     */
    private final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Starts closed, so each request waits in the handler until a test counts it down or 5 seconds
     * pass. One count down frees every later request as well.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private HandlerThread listenerThread;
    private Context context;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and the port actually bound is read back
        // through getAddress when hostUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets several held requests wait on the latch at once instead of each one
        // blocking the next.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            try {
                // The result of the wait is ignored, so after the 5 second timeout the request is
                // answered anyway.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            int status = statuses.isEmpty() ? 200 : statuses.remove(0);
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        SdkSettings.hostUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Static state from an earlier test is cleared, so each test starts with no session
        // observers and no session manager; the second test checks that one gets created.
        EventHub.sessionEnd.deleteObservers();
        SessionManager.instance = null;
        listenerThread = new HandlerThread("listener");
        listenerThread.start();
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, and hostUrl is set back to null so a later test starts
        // without a host.
        server.stop(0);
        listenerThread.quit();
        EventHub.sessionEnd.deleteObservers();
        SdkSettings.hostUrl = null;
    }

    @Test
    public void failedConnectsReportThroughTheCallback() {
        SdkConnector connector = new SdkConnector();
        ConnectState state = new ConnectState();
        ScheduleCallback callback = new ScheduleCallback(state);

        // Before each connectWith call connected is set to true, so the assertion after it shows
        // the callback cleared it. A null context, an empty key and a missing hostUrl each fail
        // this way.
        state.connected = true;
        assertFalse(SdkConnector.connectWith(connector, null, "key", null, callback));
        assertFalse(state.connected);
        state.connected = true;
        assertFalse(SdkConnector.connectWith(connector, context, "", null, callback));
        assertFalse(state.connected);
        state.connected = true;
        SdkSettings.hostUrl = null;
        assertFalse(SdkConnector.connectWith(connector, context, "key", null, callback));
        assertFalse(state.connected);
        // Only the first message logged under the tag is checked, and it comes from the
        // null-context case.
        assertEquals("Type=4;Message=The application context is NULL",
                ShadowLog.getLogsForTag("TapjoyAPI").get(0).msg);

        // Through connect, the listener is dropped without a call and the phase stays.
        Recorder dropped = new Recorder();
        assertFalse(connector.connect(null, "key", null, dropped));
        assertNull(dropped.result);
        assertTrue(connector.state.listeners.isEmpty());
        // Phase 1 is what a fresh connector holds; a rejected connect leaves it unchanged.
        assertEquals(1, connector.state.phase);
    }

    @Test
    public void connectMovesThePhaseOnAndCallsTheListenerOnItsThread() throws Exception {
        SdkConnector connector = new SdkConnector();
        Recorder first = new Recorder();

        // The posted connect returns true at once while its request waits on the latch. Phase 2 is
        // the in-progress value, and by then the registry delegate and the session manager already
        // exist.
        assertTrue(connectOnListenerThread(connector, "key", first));
        assertEquals(2, connector.state.phase);
        assertNotNull(Registry.instance.delegate);
        assertNotNull(SessionManager.instance);
        // While connecting, only the latest request is kept.
        assertTrue(connector.connect(context, "second", null, null));
        assertTrue(connector.connect(context, "third", null, null));
        assertEquals("third", connector.state.pending.sdkKey);

        // Opening the latch lets the held request get its default 200. The first listener then
        // hears onStart on the thread that called connect, the phase reaches 5 and the worker
        // reference is cleared.
        release.countDown();
        assertTrue(first.called.await(5, TimeUnit.SECONDS));
        assertEquals("start", first.result);
        assertSame(listenerThread, first.thread);
        assertEquals(5, connector.state.phase);
        // The first request carries the key of the connect that started it.
        assertTrue(queries.get(0).contains("sdk_key=key"));
        assertNull(connector.state.worker);

        // Once connected, a new listener hears at once.
        Recorder late = new Recorder();
        assertTrue(connector.connect(context, "key", null, late));
        assertEquals("start", late.result);
    }

    @Test
    public void aFailedConnectIsRetriedWithTheLatestRequest() throws Exception {
        // The latch is opened first, so requests are answered at once. The single queued 500 fails
        // the first request, and later requests get 200.
        release.countDown();
        statuses.add(500);
        SdkConnector connector = new SdkConnector();
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        assertTrue(connectOnListenerThread(connector, "first", first));
        // Polls for up to 5 seconds until the phase reaches 4, the value after the failed request;
        // the first listener has not been called yet.
        long deadline = System.currentTimeMillis() + 5000L;
        while (connector.state.phase != 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10L);
        }
        assertEquals(4, connector.state.phase);
        assertNull(first.result);

        // In the waiting phase a request cuts the wait to 1000 ms and is the one retried.
        assertTrue(connectOnListenerThread(connector, "second", second));
        assertTrue(second.called.await(5, TimeUnit.SECONDS));
        // Once the retry succeeds, both listeners get onStart, including the one from the failed
        // attempt, and the second request carries the newer key.
        assertTrue(first.called.await(5, TimeUnit.SECONDS));
        assertEquals("start", first.result);
        assertEquals(5, connector.state.phase);
        assertTrue(queries.get(1).contains("sdk_key=second"));
    }

    /**
     * Posts connect to the listener thread's Handler and waits up to 5 seconds for its return
     * value, so the connector sees that thread as the caller. FutureTask.get passes on anything
     * connect throws, wrapped in an ExecutionException.
     */
    private boolean connectOnListenerThread(final SdkConnector connector, final String sdkKey,
            final SdkListener listener) throws Exception {
        FutureTask<Boolean> task = new FutureTask<>(() -> connector.connect(context, sdkKey, null, listener));
        new Handler(listenerThread.getLooper()).post(task);
        return task.get(5, TimeUnit.SECONDS);
    }

    /**
     * Records which callback ran and on which thread, and counts down its latch so a test can wait
     * for the first call. The fields are volatile because the listener thread writes them and the
     * test thread reads them.
     */
    private static final class Recorder implements SdkListener {
        final CountDownLatch called = new CountDownLatch(1);
        volatile String result;
        volatile Thread thread;

        @Override
        public void onStart() {
            record("start");
        }

        @Override
        public void onStop() {
            record("stop");
        }

        private void record(String what) {
            result = what;
            thread = Thread.currentThread();
            called.countDown();
        }
    }
}
