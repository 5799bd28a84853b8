package app.model;

import app.network.SdkListener;

public final class ScheduleCallback implements SdkListener {

  public final ConnectState listener;

  public ScheduleCallback(ConnectState listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() {
    ConnectState receiver = listener;
    // Start sets state 5 before marking the receiver active. Stop only clears active and leaves
    // the state as it is.
    receiver.transition(5);
    receiver.setConnected(true);
  }

  @Override
  public void onStop() {
    listener.setConnected(false);
  }
}
