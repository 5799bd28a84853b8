/*
 * Covers the in-memory bitmap LRU and the on-disk cache kept by CacheOwner. The LRU holds ten
 * entries, and a get refreshes an entry's recency. CacheWriteTask stores each disk entry as a file
 * plus two preference records, one for the expiry and one for the file name, both keyed by the
 * cache key. CacheTrimTask then drops expired entries and files no preference names, and once past
 * thirty entries it drops those expiring soonest.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

  private static URL url(int i) throws Exception {
    return new URL("http://127.0.0.1/image" + i);
  }

  @Test
  public void lruCacheEvictsTheLeastRecentlyUsedOfEleven() throws Exception {
    LruBitmapCache<URL, Bitmap> cache = new LruBitmapCache<>();
    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    for (int i = 0; i < 10; i++) {
      cache.put(url(i), bitmap);
    }
    // This get makes url(0) recently used, so the eleventh put evicts url(1) instead.
    assertNotNull(cache.get(url(0)));
    cache.put(url(10), bitmap);

    assertEquals(10, cache.entries.size());
    assertNull(cache.get(url(1)));
    assertEquals(bitmap, cache.get(url(0)));
    assertEquals(bitmap, cache.get(url(10)));
  }

  private static String write(CacheOwner owner, URL url, long maxAgeSeconds) {
    // Each write stores three bytes; maxAgeSeconds sets the expiry, and the -10 used below makes
    // an entry already expired.
    new CacheWriteTask(owner, url, new ByteArrayInputStream(new byte[] {1, 2, 3}), maxAgeSeconds)
        .run();
    return owner.getCacheKey(url);
  }

  @Test
  public void trimKeepsLiveEntriesAndRemovesExpiredOnesAndOrphanFiles() throws Exception {
    CacheOwner owner = new CacheOwner(RuntimeEnvironment.getApplication());
    String live = write(owner, url(1), 3600);
    String expired = write(owner, url(2), -10);
    // A file with no preference records, which the trim deletes.
    File orphan = new File(owner.cacheDir, "orphan");
    assertTrue(orphan.createNewFile());

    new CacheTrimTask(owner).run();

    assertEquals(3, new File(owner.cacheDir, live).length());
    assertTrue(owner.expirationPrefs.contains(live));
    assertTrue(owner.fileNamePrefs.contains(live));
    assertFalse(new File(owner.cacheDir, expired).exists());
    assertFalse(owner.expirationPrefs.contains(expired));
    assertFalse(owner.fileNamePrefs.contains(expired));
    assertFalse(orphan.exists());
  }

  @Test
  public void trimCutsThirtyOneEntriesToThirtyDroppingTheSoonestToExpire() throws Exception {
    CacheOwner owner = new CacheOwner(RuntimeEnvironment.getApplication());
    // Ages 100 to 130 give 31 distinct expiries, so url(0) alone expires soonest and is the one
    // dropped to get down to 30.
    String soonest = write(owner, url(0), 100);
    for (int i = 1; i <= 30; i++) {
      write(owner, url(i), 100 + i);
    }

    new CacheTrimTask(owner).run();

    assertEquals(30, owner.expirationPrefs.getAll().size());
    assertEquals(30, owner.fileNamePrefs.getAll().size());
    assertEquals(30, owner.cacheDir.listFiles().length);
    assertFalse(owner.expirationPrefs.contains(soonest));
    assertFalse(new File(owner.cacheDir, soonest).exists());
  }
}
