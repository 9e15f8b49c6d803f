// Stand-in for React Native (com.facebook.react.bridge.ReadableNativeArray): here a plain in-memory list (numbers kept as
// doubles, as in JS).
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableNativeArray implements ReadableArray {
  final ArrayList<Object> values = new ArrayList<>();

  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    if (value instanceof ReadableMap) return ReadableType.Map;
    if (value instanceof ReadableArray) return ReadableType.Array;
    throw new IllegalArgumentException("Unknown value type " + value.getClass());
  }

  static String str(Object value) {
    return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
  }

  @Override public int size() {
    return values.size();
  }

  @Override public boolean getBoolean(int index) {
    return (Boolean) values.get(index);
  }

  @Override public double getDouble(int index) {
    return ((Number) values.get(index)).doubleValue();
  }

  @Override public int getInt(int index) {
    return ((Number) values.get(index)).intValue();
  }

  @Override public String getString(int index) {
    return (String) values.get(index);
  }

  @Override public ReadableArray getArray(int index) {
    return (ReadableArray) values.get(index);
  }

  @Override public ReadableMap getMap(int index) {
    return (ReadableMap) values.get(index);
  }

  @Override public ReadableType getType(int index) {
    return typeOf(values.get(index));
  }

  /** Plain Java values: maps become HashMaps, arrays ArrayLists, numbers Doubles. */
  @Override public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    for (Object value : values) {
      list.add(Arguments.toJava(value));
    }
    return list;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("[");
    for (Object value : values) {
      if (sb.length() > 1) sb.append(", ");
      sb.append(str(value));
    }
    return sb.append(']').toString();
  }
}
