/*
 * Prunes a file cache tracked by two SharedPreferences maps keyed by URL, one holding expiry times
 * and one holding file names. Holding the owner's lock, it drops keys present in only one map and
 * then drops expired keys. It deletes directory files whose name is not a live key. It then
 * removes entries in comparator order until at most 30 remain. Both editors are committed together
 * at the end, and only if something changed.
 */
package app.model;

import android.content.SharedPreferences;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheTrimTask implements Runnable {

    public final CacheOwner cache;

    public CacheTrimTask(CacheOwner cacheOwner) {
        this.cache = cacheOwner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Without a context the cache directory cannot be resolved, so the task does nothing.
        if (this.cache.context == null) {
            return;
        }
        synchronized (this.cache) {
            // Expiry times are compared against this synced clock value, captured once for the
            // whole pass.
            long currentTime = ClockSync.getSyncedTime();
            File cacheDir = this.cache.cacheDir;
            if (cacheDir == null) {
                cacheDir = this.cache.context.getCacheDir();
                cacheDir = new File(cacheDir, "tapjoy_mm_cache");
                this.cache.cacheDir = cacheDir;
            }
            boolean wasModified = false;
            // A plain file sitting at the directory path is deleted so that mkdirs can then create
            // the directory.
            if (!cacheDir.isDirectory()) {
                cacheDir.delete();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File[] listFiles = cacheDir.listFiles();
            // The map is keyed by on-disk file name, and the expiry pass removes the names of live
            // entries, so only orphans are left for deletion.
            Map<String, File> fileNameToFileMap = new HashMap<>();
            if (listFiles != null) {
                for (File file : listFiles) {
                    fileNameToFileMap.put(file.getName(), file);
                }
            }

            SharedPreferences.Editor cacheEditor = this.cache.expirationPrefs.edit();
            SharedPreferences.Editor fileCacheEditor = this.cache.fileNamePrefs.edit();
            // Working copies let the loops remove entries, while the editors record the same
            // removals for the later commit.
            Map<String, Long> urlToExpirationCache = new HashMap(this.cache.expirationPrefs.getAll());
            Map<String, String> urlToFileNameCache = new HashMap(this.cache.fileNamePrefs.getAll());
            // Cleanup urls without a cached file
            Iterator<Map.Entry<String, Long>> iterator = urlToExpirationCache.entrySet().iterator();
            while (iterator.hasNext()) {
                String url = iterator.next().getKey();
                // This second pass sees the map as left by the first one, so after both passes the
                // two maps hold the same key set.
                if (!urlToFileNameCache.containsKey(url)) {
                    iterator.remove();
                    cacheEditor.remove(url);
                    wasModified = true;
                }
            }
            // Cleanup files without a cached url
            Iterator<Map.Entry<String, String>> fileIterator = urlToFileNameCache.entrySet().iterator();
            while (fileIterator.hasNext()) {
                String url = fileIterator.next().getKey();
                if (!urlToExpirationCache.containsKey(url)) {
                    fileIterator.remove();
                    fileCacheEditor.remove(url);
                    wasModified = true;
                }
            }
            // Cleanup expired urls/files
            Iterator<Map.Entry<String, Long>> iterator3 = urlToExpirationCache.entrySet().iterator();
            while (iterator3.hasNext()) {
                Map.Entry<String, Long> entry = iterator3.next();
                String url = entry.getKey();
                // An expiry of 1000 against a current time of 1500 is removed, while an expiry
                // equal to the current time is kept.
                if ((entry.getValue()) < currentTime) {
                    iterator3.remove();
                    cacheEditor.remove(url);
                    fileCacheEditor.remove(url);
                    wasModified = true;
                } else {
                    // A live entry protects the file whose name equals its URL key, and every file
                    // not matched this way is deleted in the next loop.
                    fileNameToFileMap.remove(url);
                }
            }

            // Cleanup orphaned files
            for (Map.Entry<String, File> fileEntry : fileNameToFileMap.entrySet()) {
                fileEntry.getValue().delete();
            }

            // Trim the cache down to 30 entries, in the comparator's order
            int size = urlToExpirationCache.size() - 30;
            if (size > 0) {
                Set<Map.Entry<String, Long>> entries = urlToExpirationCache.entrySet();
                List<Map.Entry<String, Long>> expirationsList = new LinkedList<>(entries);
                Collections.sort(expirationsList, new CacheEntryComparator());
                int index = 0;
                Iterator<Map.Entry<String, Long>> sortedIterator = expirationsList.iterator();

                while (true) {
                    if (index >= size || !sortedIterator.hasNext()) {
                        break;
                    }
                    Map.Entry<String, Long> expirationEntry = sortedIterator.next();
                    String deletedUrl = expirationEntry.getKey();
                    cacheEditor.remove(deletedUrl);
                    fileCacheEditor.remove(deletedUrl);

                    // Each trimmed entry's file is deleted by its URL key as the name inside the
                    // resolved cache directory.
                    File deletedFile = this.cache.cacheDir;
                    if (deletedFile == null) {
                        deletedFile = this.cache.context.getCacheDir();
                        deletedFile = new File(deletedFile, "tapjoy_mm_cache");
                        this.cache.cacheDir = deletedFile;
                    }
                    if (!deletedFile.isDirectory()) {
                        deletedFile.delete();
                    }
                    if (!deletedFile.exists()) {
                        deletedFile.mkdirs();
                    }
                    (new File(deletedFile, deletedUrl)).delete();

                    index++;
                }
                // Any trim counts as a change, so both editors are committed below.
                wasModified = true;
            }
            if (wasModified) {
                // commit writes synchronously, unlike apply, so both preference files are written
                // before the lock is released.
                cacheEditor.commit();
                fileCacheEditor.commit();
            }
        }
    }
}
