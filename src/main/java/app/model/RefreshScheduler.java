package app.model;

/** Whether the cache refresh task is due; ResponseParser.checkCache asks once per scheduler. */
public final class RefreshScheduler {
  public boolean checked;
  public IntervalTimer timer;
  public TaskHolder taskHolder;

  /** Makes the refresh task and keeps the one made, so that it is started at most once. */
  public abstract static class TaskHolder {
    public TaskRunner.Task task;

    public abstract boolean isEnabled();

    public abstract TaskRunner.Task createTask();
  }
}
