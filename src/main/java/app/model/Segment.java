package app.model;

/**
 * A piece of a {@link Buffer}: readable bytes run from pos to limit. A buffer's segments form a
 * circular doubly linked list.
 */
public final class Segment {
  static final int SIZE = 8192;

  public final byte[] data = new byte[SIZE];
  public int pos;
  public int limit;
  Segment next;
  Segment prev;

  /** Unlinks this segment and returns the one after it, or null if it was the only one. */
  public Segment pop() {
    final Segment result = next != this ? next : null;
    prev.next = next;
    next.prev = prev;
    next = null;
    prev = null;
    return result;
  }

  /** Links segment in after this one and returns it. */
  Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }
}
