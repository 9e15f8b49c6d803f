// Stand-in for React Native (com.facebook.react.bridge.ReadableNativeMap): here a plain in-memory map (numbers kept as
// doubles, as in JS).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
  final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  @Override public boolean hasKey(String name) {
    return values.containsKey(name);
  }

  private Object value(String name) {
    if (!values.containsKey(name)) {
      throw new NoSuchKeyException(name);
    }
    return values.get(name);
  }

  /**
   * A null or wrongly typed value makes these getters throw NullPointerException or
   * ClassCastException, where React Native throws NoSuchKeyException or
   * UnexpectedNativeTypeException.
   */
  @Override public boolean getBoolean(String name) {
    return (Boolean) value(name);
  }

  @Override public double getDouble(String name) {
    return ((Number) value(name)).doubleValue();
  }

  @Override public int getInt(String name) {
    return ((Number) value(name)).intValue();
  }

  @Override public String getString(String name) {
    return (String) value(name);
  }

  @Override public ReadableArray getArray(String name) {
    return (ReadableArray) value(name);
  }

  @Override public ReadableMap getMap(String name) {
    return (ReadableMap) value(name);
  }

  @Override public ReadableType getType(String name) {
    return ReadableNativeArray.typeOf(value(name));
  }

  @Override public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = new ArrayList<>(values.keySet()).iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() {
        return keys.hasNext();
      }

      @Override public String nextKey() {
        return keys.next();
      }
    };
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<String, Object> e : values.entrySet()) {
      if (sb.length() > 1) sb.append(", ");
      sb.append('"').append(e.getKey()).append("\": ").append(ReadableNativeArray.str(e.getValue()));
    }
    return sb.append('}').toString();
  }

  /** Thrown when a key is read that the map does not hold (as in React Native). */
  public static class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String name) {
      super(name);
    }
  }
}
