// Stand-in for React Native (com.facebook.react.bridge.Callback): a JS function a native module may call once.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
