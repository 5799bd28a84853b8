package app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The file cache's state: its directory (made on first use) and two preferences keyed by the
 * cache key, which is also the file's name: the expiry (ms, synced clock) and the URL.
 */
public final class CacheOwner {
  public File cacheDir;
  public final Context context;
  public final SharedPreferences expirationPrefs;
  public final SharedPreferences fileNamePrefs;

  public CacheOwner(Context context) {
    this.context = context;
    expirationPrefs = context.getSharedPreferences("mm_cache_expirations", Context.MODE_PRIVATE);
    fileNamePrefs = context.getSharedPreferences("mm_cache_file_names", Context.MODE_PRIVATE);
  }

  /** The URL's file-name-safe key (a SHA-1 in hex); recorded in fileNamePrefs. */
  public String getCacheKey(URL url) {
    String key;
    try {
      byte[] digest = MessageDigest.getInstance("SHA-1")
          .digest(url.toString().getBytes(StandardCharsets.UTF_8));
      key = String.format("%040x", new BigInteger(1, digest));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    fileNamePrefs.edit().putString(key, url.toString()).commit();
    return key;
  }
}
