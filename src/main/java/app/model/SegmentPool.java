package app.model;

/**
 * Keeps up to 64 KiB of unused segments so buffers need not allocate new ones.
 */
public final class SegmentPool {
  private static final long MAX_SIZE = 64 * 1024;
  private static Segment next;
  private static long byteCount;

  private SegmentPool() {
  }

  static synchronized Segment take() {
    final Segment result = next;
    if (result == null) {
      return new Segment();
    }
    next = result.next;
    result.next = null;
    byteCount -= Segment.SIZE;
    return result;
  }

  public static synchronized void recycle(Segment segment) {
    if (byteCount + Segment.SIZE > MAX_SIZE) {
      return;
    }
    segment.pos = 0;
    segment.limit = 0;
    segment.next = next;
    next = segment;
    byteCount += Segment.SIZE;
  }
}
