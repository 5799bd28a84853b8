package app.model;

import app.network.SdkListener;

public final class ScheduleCallback implements SdkListener {

  public final Scheduler.Receiver listener;

  public ScheduleCallback(Scheduler.Receiver listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() {
    StatusReceiver receiver = listener;
    // Start sets state 5 before marking the receiver active. Stop only clears active and leaves
    // the state as it is.
    receiver.setState(5);
    receiver.setActive(true);
  }

  @Override
  public void onStop() {
    listener.setActive(false);
  }
}
