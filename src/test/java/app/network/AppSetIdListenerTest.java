/*
 * Calls AppSetIdListener.onSuccess directly with an app-scoped AppSetIdInfo and checks that the id
 * is written to SdkSettings.appSetId and passed to the fetcher callback. The stored value is
 * checked as soon as onSuccess returns, while the callback is awaited on a latch for up to 5
 * seconds. The test therefore holds whether the callback runs inline or later.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.model.AppSetIdFetcher;

import com.google.android.gms.appset.AppSetIdInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppSetIdListenerTest {

    @Test
    public void theAppSetIdIsStoredAndHandedToTheCallback() throws InterruptedException {
        AtomicReference<String> handed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AppSetIdFetcher.Callback callback = new AppSetIdFetcher.Callback() {
            @Override
            public void onAppSetId(String appSetId) {
                handed.set(appSetId);
                done.countDown();
            }
        };

        new AppSetIdListener(callback).onSuccess(new AppSetIdInfo("set-1", AppSetIdInfo.SCOPE_APP));

        assertEquals("set-1", SdkSettings.appSetId);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("set-1", handed.get());
    }
}
