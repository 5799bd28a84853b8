package app.model;

/** Background work for the SDK's caches. */
public final class TaskRunner {
  private TaskRunner() {}

  /** A piece of work that start() runs once on its own thread. */
  public static class Task extends Thread {
  }
}
