/*
 * Copies an in-memory byte stream into a temp file in the owner's cache directory, then stores it
 * under the key that getCacheKey gives for the URL and records its expiry time. The directory is
 * created on the owner when first needed and checked again under the owner's lock before the
 * rename. The expiry is saved in the owner's expirationPrefs, keyed the same as the file.
 */
package app.model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public final class CacheWriteTask implements Runnable {
  public final CacheOwner owner;
  public final URL url;
  public final ByteArrayInputStream stream;
  public final long maxAgeSeconds;

  public CacheWriteTask(CacheOwner owner, URL url,
      ByteArrayInputStream byteArrayStream, long maxAgeSeconds) {
    this.owner = owner;
    this.url = url;
    this.stream = byteArrayStream;
    this.maxAgeSeconds = maxAgeSeconds;
  }

  @Override
  public final void run() {
    // Store data in a temporary file.
    File tempFile = null;
    FileOutputStream streamToFile = null;
    try {
      try {
        File cacheDirectory = owner.cacheDir;
        if (cacheDirectory == null) {
          cacheDirectory = new File(owner.context.getCacheDir(), "tapjoy_mm_cache");
          owner.cacheDir = cacheDirectory;
        }
        // A plain file at the directory path is deleted so that mkdirs can create the directory in
        // its place.
        if (!cacheDirectory.isDirectory()) {
          cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
          cacheDirectory.mkdirs();
        }
        // createTempFile gives each task a unique name, so tasks running at the same time never
        // write to the same file.
        tempFile = File.createTempFile("tj_", null, cacheDirectory);
        if (tempFile == null) {
          return;
        }
        streamToFile = new FileOutputStream(tempFile);
      }
      catch (FileNotFoundException ex) {
        // Only a failure to open the output stream ends here. An IOException from createTempFile
        // or from copying goes to the outer catch.
        return;
      }

      byte[] buffer = new byte[4096];
      while (true) {
        int read = stream.read(buffer);
        if (read == -1)
          break;
        streamToFile.write(buffer, 0, read);
      }
      streamToFile.close();
    }
    catch (IOException e) {
      // A failed copy closes and removes its temp file.
      try {
        if (streamToFile != null) streamToFile.close();
      } catch (IOException ignored) {
      }
      if (tempFile != null) tempFile.delete();
      return;
    }

    // Determine when the file should expire; the max age is capped at one week.
    long maxAge = maxAgeSeconds;
    // One week is 604,800 seconds.
    long oneWeek = 7 * 24 * 60 * 60;

    if (maxAge > oneWeek) {
      maxAge = oneWeek;
    }

    // maxAge is a long, so the product is computed in long. Example: a maxAge of 3,600 s gives the
    // synced time plus 3,600,000 ms.
    long expiration = ClockSync.getSyncedTime() + (1000 * maxAge);

    // Store updated file and expiration time.

    synchronized (owner) {
      // Holding the owner's lock makes the key lookup, the directory check, the rename and the
      // prefs write one step relative to other tasks on the same owner.
      String key = owner.getCacheKey(url);
      File cacheDirectory = owner.cacheDir;
      if (cacheDirectory == null) {
        cacheDirectory = new File(owner.context.getCacheDir(), "tapjoy_mm_cache");
        owner.cacheDir = cacheDirectory;
      }
      if (!cacheDirectory.isDirectory()) {
        cacheDirectory.delete();
      }
      if (!cacheDirectory.exists()) {
        cacheDirectory.mkdirs();
      }
      // The expiry is recorded only when the rename succeeds. commit writes it synchronously.
      if (tempFile.renameTo(new File(cacheDirectory, key))) {
        owner.expirationPrefs.edit().putLong(key, expiration).commit();
      }
    }
  }
}
