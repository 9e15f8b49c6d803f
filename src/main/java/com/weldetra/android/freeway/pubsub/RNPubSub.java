/*
 * Sends named events from native code to the React Native JavaScript side through the native app
 * event emitter, always under the JS event name newEvent with a map of name and data. Until a
 * React context exists, calls with queueOnly false are held in a pending list;
 * onReactContextInitialized stores the context and replays that list. Both methods synchronize on
 * the instance, so queueing and replay do not interleave.
 */
package com.weldetra.android.freeway.pubsub;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;

import java.util.ArrayList;

import timber.log.Timber;

public class RNPubSub implements ReactInstanceManager.ReactInstanceEventListener {

  public final ArrayList<Event> pendingEvents = new ArrayList<>();
  public ReactContext reactContext;

  public RNPubSub() {}

  public final synchronized void sendEvent(String name, boolean queueOnly, @Nullable Object data) {

    // With no context and queueOnly true, the event is not queued: the map below is built but
    // nothing is emitted, so the event is dropped.
    if (reactContext == null && !queueOnly) {
      Timber.Forest.d("Queued event %s with data: %s", name, String.valueOf(data));
      Event event = new Event(name, data);
      pendingEvents.add(event);
      return;
    }

    WritableMap params = Arguments.createMap();

    params.putString("name", name);

    // Only null, Boolean, Double, Integer, String, WritableArray and WritableMap are accepted; a
    // Long or Float, for example, throws. The type check runs after queueing, so a queued event
    // with another type fails only when it is replayed.
    if (data == null) {
      params.putNull("data");
    } else if (data instanceof Boolean){
      params.putBoolean("data", (Boolean)data);
    } else if (data instanceof Double){
      params.putDouble("data", (Double)data);
    } else if (data instanceof Integer){
      params.putInt("data", (Integer)data);
    } else if (data instanceof String){
      params.putString("data", (String)data);
    } else if (data instanceof WritableArray){
      params.putArray("data", (WritableArray)data);
    } else if (data instanceof  WritableMap) {
      params.putMap("data", (WritableMap)data);
    } else {
      throw new IllegalArgumentException("data illegal");
    }

    if (reactContext != null) {
      Timber.Forest.d("Emit event to JS with name: %s, data: %s", name, String.valueOf(data));
      reactContext
          .getJSModule(RCTNativeAppEventEmitter.class)
          .emit("newEvent", params);
    }
  }

  @Override
  public final synchronized void onReactContextInitialized(ReactContext context) {
    reactContext = context;

    // Replay passes queueOnly true, and because reactContext is now set, each event is emitted
    // rather than re-added, so the list is not modified during iteration.
    for (Event event : pendingEvents) {
      sendEvent(event.name, true, event.data);
    }
    pendingEvents.clear();
  }

  public class Event {
    public final String name;
    @Nullable public final Object data;

    public Event(String name, @Nullable Object data) {
      this.name = name;
      this.data = data;
    }
  }
}
