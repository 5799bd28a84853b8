/*
 * Runs SetUserIdTask against a local server whose path prefix chooses the XML reply, then checks
 * the request, the logged messages and the flags in SdkSettings. The task sends the user id to a
 * set_publisher_user_id path under hostUrl. A false reply is retried once when hostUrl changed
 * during the request. When the host stayed the same, a false reply sets userIdFailed and logs an
 * error. setUp resets the user id and both flags and enables logging, because both outcomes are
 * checked through logged messages.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetUserIdTaskTest {
    /**
     * The two replies differ only in the Success element. The handler sends SUCCESS for paths
     * under /ok/ and FAILURE for every other path.
     */
    private static final String SUCCESS = "<?xml version=\"1.0\"?><SetUserIdResponse><Success>true</Success></SetUserIdResponse>";
    private static final String FAILURE = "<?xml version=\"1.0\"?><SetUserIdResponse><Success>false</Success></SetUserIdResponse>";

    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Host "ok/" says yes, "no/" says no, and "moving/" says no after moving the host to "ok/".
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The path and query are recorded before any reply, so requests.size() counts both the
            // first try and the retry.
            requests.add(path + "?" + exchange.getRequestURI().getQuery());
            if (path.startsWith("/moving/")) {
                // hostUrl changes while the task is still waiting for this reply, so the task
                // finds a host different from the one it used.
                SdkSettings.hostUrl = base + "ok/";
            }
            byte[] reply = (path.startsWith("/ok/") ? SUCCESS : FAILURE).getBytes(StandardCharsets.UTF_8);
            // The status is 200 even for FAILURE, so the failure is carried only in the XML body.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // getQuery returns the decoded query, so the first test can match "user 1" with its space.
        SdkSettings.userId = "user 1";
        SdkSettings.userIdRetried = false;
        SdkSettings.userIdFailed = false;
        // Logging is enabled so that messages reach ShadowLog; tearDown disables it again.
        TapjoyLog.setLoggingEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
        SdkSettings.hostUrl = null;
        TapjoyLog.setLoggingEnabled(false);
    }

    @Test
    public void theUserIdIsSent() {
        SdkSettings.hostUrl = base + "ok/";

        new SetUserIdTask().run();

        assertTrue(requests.get(0).startsWith("/ok/set_publisher_user_id?"));
        assertTrue(requests.get(0).contains("publisher_user_id=user 1"));
        assertTrue(logged("Set userID is successful"));
        assertFalse(SdkSettings.userIdFailed);
    }

    @Test
    public void aFailureIsRetriedOnceWhenTheHostMoved() throws InterruptedException {
        SdkSettings.hostUrl = base + "moving/";

        new SetUserIdTask().run();

        // userIdRetried is already true when run returns, but the retry finishes later, so the
        // test polls the log for up to 5 seconds.
        assertTrue(SdkSettings.userIdRetried);
        long deadline = System.currentTimeMillis() + 5000L;
        while (!logged("Set userID is successful") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10L);
        }
        assertTrue(logged("Set userID is successful"));
        // Exactly two requests were made: the first went to moving/ and the retry went to ok/.
        assertEquals(2, requests.size());
        assertTrue(requests.get(1).startsWith("/ok/set_publisher_user_id?"));
        assertFalse(SdkSettings.userIdFailed);
    }

    @Test
    public void aFailureIsReportedWhenTheHostStayed() {
        SdkSettings.hostUrl = base + "no/";

        new SetUserIdTask().run();

        assertTrue(SdkSettings.userIdFailed);
        assertFalse(SdkSettings.userIdRetried);
        // The last message under the tag is the failure report.
        assertEquals("Type=2;Message=Failed to set userID", ShadowLog.getLogsForTag("TapjoyConnect")
                .get(ShadowLog.getLogsForTag("TapjoyConnect").size() - 1).msg);
    }

    /**
     * Scans every entry logged under the tag for an exact message match.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapjoyConnect")) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }
}
