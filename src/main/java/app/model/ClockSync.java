/*
 * Takes one paired reading of the wall clock and elapsed realtime at class load and keeps their
 * difference as offset. getSyncedTime then gives a wall-clock-style millisecond value that
 * advances with elapsed realtime, so later changes to the system clock do not affect it.
 */
package app.model;

import android.os.SystemClock;

public final class ClockSync {
  public static volatile boolean initialized = false;
  public static volatile long wallClockBase = 0;
  public static volatile long offset = 0;
  public static volatile long elapsedBase = 0;

  static {
    long elapsedTime = SystemClock.elapsedRealtime();
    long wallTime = System.currentTimeMillis();

    synchronized (ClockSync.class) {
      initialized = false;
      wallClockBase = wallTime;
      elapsedBase = elapsedTime;
      offset = wallClockBase - elapsedBase;
      getSyncedTime();
      System.currentTimeMillis();
    }
  }

  public static long getSyncedTime() {
    // Example: a load at wall time 1,000,000 with elapsed time 400 gives an offset of 999,600. 250
    // ms later this returns 1,000,250.
    return SystemClock.elapsedRealtime() + offset;
  }
}
