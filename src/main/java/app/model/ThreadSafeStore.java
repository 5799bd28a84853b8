/*
 * Keeps a reference to a Registry and offers a method that briefly takes this object's monitor.
 */
package app.model;

import java.util.Collections;
import java.util.HashMap;

public final class ThreadSafeStore {
  public final Registry manager;

  public ThreadSafeStore(final Registry manager) {
    this.manager = manager;
    Collections.synchronizedMap(new HashMap<>());
    new HashMap<>();
  }

  public final void sync() {
    synchronized (this) {
      return;
    }
  }
}
