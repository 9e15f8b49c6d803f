/*
 * Routes lifecycle events to a PlayerControllerV2: resume calls resumeIfNeed, pause calls
 * onHostPause and destroy calls destroy, while the catch-all pass and any other event do nothing.
 */
package com.weldetra.android.video.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PlayerControllerV2_LifecycleAdapter implements GeneratedAdapter {

  public final PlayerControllerV2 mReceiver;

  public PlayerControllerV2_LifecycleAdapter(PlayerControllerV2 receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny,
      MethodCallsLogger logger) {
    // With a logger present, each call runs only when the logger approves that method name for
    // call type 1.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("resumeIfNeed", 1)) {
        mReceiver.resumeIfNeed();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onHostPause", 1)) {
        mReceiver.onHostPause();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("destroy", 1)) {
        mReceiver.destroy();
      }
      return;
    }
  }
}
