/*
 * Base for parsing JSON responses shaped as an object with status, message and data. It also
 * offers a URL-to-Bitmap cache on top of the abstract lookup. Subclasses override readData to
 * parse data and supply lookup. The static checkCache starts a refresh task, on a shared config,
 * once its timer interval has passed.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public abstract class ResponseParser implements UrlBitmapCache {
  public static RefreshScheduler cacheConfig;
  public static ExecutorService executor;

  public ResponseParser() {}

  public ResponseParser(int unused) {}

  public static void checkCache() {
    RefreshScheduler config = ResponseParser.cacheConfig;
    if (config != null) {
      // checked is set at the end whether or not the interval expired, so each config is examined
      // once.
      if (!config.checked) {
        IntervalTimer clock = config.timer;
        boolean expired;
        try {
          // A null timer throws here and counts as expired.
          expired = SystemClock.elapsedRealtime() - clock.lastTime > clock.interval;
        }
        catch (NullPointerException e) {
          expired = true;
        }
        if (expired) {
          RefreshScheduler.TaskHolder holder = config.taskHolder;
          if (holder.isEnabled()) {
            TaskRunner.Task task = null;
            // The lock lets only one caller create the task, and it is started outside the lock. A
            // task already held means nothing new is started.
            synchronized (holder) {
              if (holder.task == null) {
                holder.task = task = holder.createTask();
              }
            }
            if (task != null) {
              task.start();
            }
          }
        }
        config.checked = true;
      }
    }
  }

  @Override
  public void put(URL url, Bitmap image) {
    // put relies on lookup returning an entry whenever insert is true.
    CacheEntry entry = lookup(url, true);
    entry.value = image;
  }

  @Override
  public final Object get(URL url) {
    CacheEntry cacheEntry = lookup(url, false);
    if (cacheEntry != null) {
      return cacheEntry.value;
    }
    return null;
  }

  @Nullable
  public abstract CacheEntry lookup(URL url, boolean insert);

  public final Object readJson(URI uri, InputStream stream) throws IOException {
    String message = null;
    int status = 0;

    Object data = null;

    if (JsonReaderAccess.Holder.instance == null) {
      JsonReaderAccess.Holder.instance = JsonTokenReader.ACCESS;
    }

    JsonTokenReader reader = new JsonTokenReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
    if (reader.properties == null) {
      reader.properties = new HashMap<>();
    }
    // The request URI is stored in the reader's properties under BASE_URI, where readData
    // overrides can read it.
    reader.properties.put("BASE_URI", uri);
    try {
      reader.expect(3);

      // Unknown names are skipped, so the fields may come in any order. If data appears twice, the
      // last one wins.
      while (reader.hasNext()) {
        String name = reader.nextName();
        if ("status".equals(name)) {
          status = reader.nextInt();
        } else if ("message".equals(name)) {
          message = reader.nextString();
        } else if ("data".equals(name)) {
          data = readData(reader);
        } else {
          reader.skipValue();
        }
      }
      reader.expect(4);
      
      // A missing status stays 0 and so also throws. Any data already parsed is then dropped.
      if (status != 200) {
        throw new ResponseException(message);
      }
      return data;
    }
    finally {
      reader.close();
    }
  }

  @Nullable
  public Object readData(JsonTokenReader reader) throws MalformedURLException, JsonException {
    // By default the data value is consumed and discarded so that reading goes on past it.
    reader.skipValue();
    return null;
  }

  public LinkedHashMap baseParams() {
    // A LinkedHashMap keeps the parameters in insertion order. sdk_ver becomes, for example,
    // 1.2/Android for an SDK version of 1.2.
    LinkedHashMap params = new LinkedHashMap();
    Registry registry = Registry.instance;
    params.put("sdk_ver", registry.sdkVersion + "/Android");
    params.put("api_key", registry.apiKey);
    if (com.vungle.warren.utility.e_2.d_3) {
      params.put("debug", Boolean.TRUE);
    }

    return params;
  }

}
