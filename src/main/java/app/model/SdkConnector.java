/*
 * Starts an SDK connection driven by a phase stored in a shared ConnectState. connect holds that
 * state's lock, queues any listener behind a proxy bound to the calling thread, and then acts by
 * phase. Only the phase-1 path calls connectWith, which validates input, installs a Registry
 * delegate, requests the connect and starts session tracking.
 */
package app.model;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.network.ContextHolder;
import app.network.ErrorInfo;
import app.network.SdkComponent;
import app.network.SdkConfigException;
import app.network.SdkException;
import app.network.SdkListener;
import app.network.SdkStarter;
import app.network.TapjoyLog;
import app.support.Delegate;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.LinkedList;

public final class SdkConnector extends SdkComponent {
  /**
   * Shared between connect and the callbacks and observers it registers, each of which receives
   * this state.
   */
  public final ConnectState state = new ConnectState() {};

  /**
   * Validates input, then starts an SDK connect while holding the connector's monitor. Returns
   * false and calls callback.onStop() on any failure; a null callback is allowed.
   */
  public static boolean connectWith(SdkConnector connector, Context context, String sdkKey, Hashtable options,
      ScheduleCallback callback) {
    synchronized (connector) {
      if (options != null) {
        Object debugLoggingEnabledObject = options.get("TJC_OPTION_ENABLE_LOGGING");
        if (debugLoggingEnabledObject != null) {
          // Logging is enabled only when the option's text is exactly "true"; any other value
          // disables it.
          TapjoyLog.setLoggingEnabled("true".equals(debugLoggingEnabledObject.toString()));
        }
      }
      SdkStarter.sdkType = "event";
      if (context == null) {
        TapjoyLog.error("TapjoyAPI", new ErrorInfo(4, "The application context is NULL"));
        if (callback != null) callback.onStop();
        return false;
      }
      if (TextUtils.isEmpty(sdkKey)) {
        TapjoyLog.error("TapjoyAPI",
            new ErrorInfo(4, "The SDK key is NULL. A valid SDK key is required to connect successfully to Tapjoy"));
        if (callback != null) callback.onStop();
        return false;
      }
      Registry registry = Registry.instance;
      if (!registry.initialized) {
        registry.initialized = true;
      }
      Delegate delegate = new Delegate();
      if ((Object) delegate instanceof DelegateWrapper) {
        throw new IllegalArgumentException();
      }
      // The shared Registry's delegate is replaced on every call that passes validation.
      registry.delegate = new DelegateWrapper(delegate);
      try {
        // The context is stored globally before the connect request; config errors are logged with
        // code 4 and other SDK errors with code 2.
        ContextHolder.setContext(context);
        SdkStarter.requestConnect(context, sdkKey, options, new ConnectCallback(connector, context, callback));
      } catch (SdkConfigException e) {
        TapjoyLog.error("TapjoyAPI", new ErrorInfo(4, e.getMessage()));
        if (callback != null) callback.onStop();
        return false;
      } catch (SdkException e) {
        TapjoyLog.error("TapjoyAPI", new ErrorInfo(2, e.getMessage()));
        if (callback != null) callback.onStop();
        return false;
      }
      boolean automaticSessionTrackingDisabled = false;
      // String.valueOf turns a missing option into "null", so tracking starts unless the option
      // reads "true" in any letter case.
      if (options != null
          && String.valueOf(options.get("TJC_OPTION_DISABLE_AUTOMATIC_SESSION_TRACKING")).equalsIgnoreCase("true")) {
        automaticSessionTrackingDisabled = true;
      }
      if (!automaticSessionTrackingDisabled) {
        SessionTracker.startSessionTracking(context);
      } else {
        TapjoyLog.log("TapjoyAPI", "Automatic session tracking is disabled.", Log.INFO);
      }
      return true;
    }
  }

  public final boolean connect(final Context context, final String sdkKey,
      final Hashtable<String, ?> options, final SdkListener listener) {
    final ConnectState connectState = state;
    connectState.lock.lock();
    try {
      if (listener != null) {
        // listeners are wrapped so that callbacks reach the thread that registered them
        ((LinkedList) connectState.listeners).addLast(
            Proxy.newProxyInstance(
                SdkListener.class.getClassLoader(), new Class[] {SdkListener.class},
                new ListenerProxyHandler(listener, Thread.currentThread(), Looper.myLooper())));
      }
      final ConnectState.ConnectParams params = new ConnectState.ConnectParams(context, sdkKey, options);
      if (connectState.phase == 0)
        throw null;
      // Phases map to cases one lower: phase 1 runs the first connect, phases 2 and 3 save the
      // parameters, phase 4 also sets a timeout of 1000 and signals the condition, phase 5 marks
      // the state connected, and any other nonzero phase resets to 1 and fails.
      switch (connectState.phase - 1) {
        case 0: {
          connectState.params = params;
          EventHub.sessionEnd.addObserver(new ConsentObserver(connectState));
          // On failure the queued listeners are cleared, so a later call starts with none.
          if (!connectWith(this, params.context, params.sdkKey, params.options,
              new ScheduleCallback(connectState))) {
            connectState.listeners.clear();
            return false;
          }
          connectState.transition(2);
          break;
        }
        case 3: {
          connectState.pending = params;
          connectState.lock.lock();
          try {
            connectState.timeout = 1000L;
            connectState.condition.signal();
          } finally {
            connectState.lock.unlock();
          }
          break;
        }
        case 1:
        case 2: {
          // Only the latest parameters are kept; a second call in these phases overwrites the
          // first.
          connectState.pending = params;
          break;
        }
        case 4: {
          connectState.setConnected(true);
          break;
        }
        default: {
          connectState.transition(1);
          return false;
        }
      }
      return true;
    } finally {
      connectState.lock.unlock();
    }
  }
}
