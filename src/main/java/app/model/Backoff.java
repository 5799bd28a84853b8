/*
 * Holds a value range (start to end), an interval and a multiplier that never change, plus one
 * mutable current value that starts at rangeStart. EMPTY has every field at zero. Equality
 * compares all five fields, current included.
 */
package app.model;

public final class Backoff {
  public static final Backoff EMPTY = new Backoff(0, 0, 0, 0D);

  public final long rangeStart;
  public final long rangeEnd;
  public final long interval;
  public final double multiplier;

  /**
   * This is the only mutable field. Because equals reads it, two instances that start out equal
   * stop being equal once either one's current changes.
   */
  public long current;

  public Backoff(long rangeStart, long rangeEnd, long interval, double multiplier) {
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    this.interval = interval;
    this.multiplier = multiplier;

    current = rangeStart;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    // The exact class must match, so an instance of a subclass never equals a Backoff.
    if (object != null && Backoff.class == object.getClass()) {
      Backoff rhs = (Backoff)object;
      return rangeStart == rhs.rangeStart &&
          rangeEnd == rhs.rangeEnd &&
          interval == rhs.interval &&
          multiplier == rhs.multiplier &&
          current == rhs.current;
    }

    return false;
  }
}
