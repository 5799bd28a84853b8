package app.model;

import app.network.SdkListener;

public final class ScheduleCallback implements SdkListener {

  public final ConnectState state;

  public ScheduleCallback(ConnectState state) {
    this.state = state;
  }

  @Override
  public void onStart() {
    // Start sets state 5 before marking it active. Stop only clears active and leaves the state as
    // it is.
    state.transition(5);
    state.setConnected(true);
  }

  @Override
  public void onStop() {
    state.setConnected(false);
  }
}
