// Stand-in for React Native (com.facebook.react.modules.core.RCTNativeAppEventEmitter): JS module for app events.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public interface RCTNativeAppEventEmitter extends JavaScriptModule {
  void emit(String eventName, Object data);
}
