/*
 * Checks how SessionTracker ends a session through SessionManager: the end task adds the time
 * since sessionStart to the stored total, resets sessionStart to 0 and notifies the sessionTick
 * observers. Time is moved with Robolectric's shadow clock, so the durations are exact. A local
 * HTTP server captures a request body to show that a session event kept from an earlier end is
 * sent together with the new one once an endpoint is set. The second test drives two real activity
 * lifecycles to show that tracking ends the session when the last activity stops.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void endingASessionAddsItsLengthOnceAndSendsItsEvents() throws Exception {
        SessionManager manager = new SessionManager(context);
        SessionTracker tracker = new SessionTracker(manager);
        AtomicInteger ticks = new AtomicInteger();
        Observer tickCounter = (observable, arg) -> ticks.incrementAndGet();
        EventHub.sessionTick.addObserver(tickCounter);

        // running is set true before the end task runs. The second back-to-back run leaves the
        // total at 5000 and the tick count at 1, so an ended session is not counted twice.
        tracker.running.set(true);
        manager.sessionStart = SystemClock.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        tracker.endSessionTask.run();
        tracker.endSessionTask.run();

        // Both the stored preference and the in-memory info hold 5000 ms, the 5 seconds of shadow
        // time since sessionStart.
        assertEquals(5000L, manager.storage.preferences.totalSessionTimePref.get());
        assertEquals(5000L, manager.storage.info.totalSessionTime);
        assertEquals(0L, manager.sessionStart);
        assertEquals(1, ticks.get());

        // With an endpoint set, the next session's end sends the kept events with its own.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch received = new CountDownLatch(1);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads the whole body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            body.set(bytes.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            // No endpoint was set when the first session ended, so its event was kept. The body
            // sent at the end of this session carries both the 5000 ms event and the new 3000 ms
            // one.
            manager.sender.endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
            tracker.running.set(true);
            manager.sessionStart = SystemClock.elapsedRealtime();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            tracker.endSessionTask.run();

            assertTrue(received.await(5, TimeUnit.SECONDS));
            assertTrue(body.get().contains("name=session&duration=5000"));
            assertTrue(body.get().contains("name=session&duration=3000"));
            // The total is 5000 + 3000 = 8000 ms, and each end adds one tick, giving 2.
            assertEquals(8000L, manager.storage.preferences.totalSessionTimePref.get());
            assertEquals(2, ticks.get());
        } finally {
            server.stop(0);
            EventHub.sessionTick.deleteObserver(tickCounter);
        }
    }

    @Test
    public void trackingEndsTheSessionWhenTheLastActivityStops() throws Exception {
        // Cleared so that startSessionTracking builds a fresh SessionManager.instance, which is
        // read at the end of the test.
        SessionManager.instance = null;
        CountDownLatch tick = new CountDownLatch(1);
        Observer tickWaiter = (observable, arg) -> tick.countDown();
        EventHub.sessionTick.addObserver(tickWaiter);
        try {
            SessionTracker.startSessionTracking(context);
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
            // Both activities run for 2 s, then only the second runs for 1 s. A total of 3000
            // rather than 2000 shows the session lasted until the second stop.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            first.stop();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            second.stop();

            // Waits up to 5 seconds for the first tick before reading the stored total.
            assertTrue(tick.await(5, TimeUnit.SECONDS));
            assertEquals(3000L, SessionManager.instance.storage.preferences.totalSessionTimePref.get());
        } finally {
            EventHub.sessionTick.deleteObserver(tickWaiter);
        }
    }
}
