package app.model;

/** When something last ran (elapsed realtime, ms) and how long until it is due again. */
public final class IntervalTimer {
  public long lastTime;
  public long interval;
}
