// Stand-in for React Native (com.facebook.react.bridge.Arguments): makes the in-memory maps and arrays and turns a map into
// a Bundle.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableNativeArray();
  }

  /** As React Native does it: numbers become doubles, maps nested Bundles, arrays ArrayLists. */
  public static Bundle toBundle(ReadableMap readableMap) {
    if (readableMap == null) {
      return null;
    }
    Bundle bundle = new Bundle();
    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      switch (readableMap.getType(key)) {
        case Null:
          bundle.putString(key, null);
          break;
        case Boolean:
          bundle.putBoolean(key, readableMap.getBoolean(key));
          break;
        case Number:
          bundle.putDouble(key, readableMap.getDouble(key));
          break;
        case String:
          bundle.putString(key, readableMap.getString(key));
          break;
        case Map:
          bundle.putBundle(key, toBundle(readableMap.getMap(key)));
          break;
        case Array:
          bundle.putSerializable(key, readableMap.getArray(key).toArrayList());
          break;
      }
    }
    return bundle;
  }

  static Object toJava(Object value) {
    if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    if (value instanceof ReadableNativeMap) {
      HashMap<String, Object> map = new HashMap<>();
      for (java.util.Map.Entry<String, Object> e : ((ReadableNativeMap) value).values.entrySet()) {
        map.put(e.getKey(), toJava(e.getValue()));
      }
      return map;
    }
    return value;
  }
}
