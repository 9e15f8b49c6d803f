// Stand-in for React Native (com.facebook.react.bridge.WritableNativeArray): an in-memory list, what Arguments.createArray() gives.
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {
  @Override public void pushString(String value) {
    values.add(value);
  }

  @Override public void pushMap(ReadableMap map) {
    values.add(map);
  }
}
