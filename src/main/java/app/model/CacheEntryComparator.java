package app.model;

import java.util.Comparator;
import java.util.Map;

/** Orders cache entries (key to expiry) by expiry, the soonest first, so those are trimmed first. */
public final class CacheEntryComparator implements Comparator<Map.Entry<String, Long>> {
  @Override
  public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
    return Long.compare(a.getValue(), b.getValue());
  }
}
