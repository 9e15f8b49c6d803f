// Stand-in for React Native (com.facebook.react.bridge.WritableArray): an array handed to JS.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  void pushString(String value);

  void pushMap(ReadableMap map);
}
