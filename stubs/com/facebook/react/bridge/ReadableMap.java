// Stand-in for React Native (com.facebook.react.bridge.ReadableMap): a map handed over from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);

  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  String getString(String name);

  ReadableArray getArray(String name);

  ReadableMap getMap(String name);

  ReadableType getType(String name);

  ReadableMapKeySetIterator keySetIterator();
}
