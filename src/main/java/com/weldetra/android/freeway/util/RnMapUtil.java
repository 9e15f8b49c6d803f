/*
 * Converts React Native bridge data to and from other forms. Bridge maps and arrays become
 * org.json objects, a plain Java object's fields become a bridge map through reflection, and a
 * bridge map becomes a Java map of strings. The two JSON converters call each other, which handles
 * nesting to any depth.
 */
package com.weldetra.android.freeway.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RnMapUtil {

  public static JSONArray toJsonArray(ReadableArray input) throws JSONException {
    JSONArray json = new JSONArray();
    // Null elements are skipped, so the output can be shorter than the input and later indices
    // shift: [1, null, "a"] becomes [1.0, "a"]. Numbers are always stored as doubles.
    for (int i = 0; i < input.size(); i++) {
      switch (input.getType(i)) {
        case Null:
          break;
        case Boolean:
          json.put(input.getBoolean(i));
          break;
        case Number:
          json.put(input.getDouble(i));
          break;
        case String:
          json.put(input.getString(i));
          break;
        case Map:
          JSONObject o = RnMapUtil.toJsonObject(input.getMap(i));
          json.put(o);
          break;
        case Array:
          json.put(RnMapUtil.toJsonArray(input.getArray(i)));
          break;
      }
    }
    return json;
  }

  public static JSONObject toJsonObject(ReadableMap input) throws JSONException {
    JSONObject json = new JSONObject();
    ReadableMapKeySetIterator iterator = input.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      // Unlike toJsonArray, nulls are kept as JSONObject.NULL, so every key survives. Numbers are
      // stored as doubles, so {n: 3} holds 3.0.
      switch (input.getType(key)) {
        case Null:
          json.put(key, JSONObject.NULL);
          break;
        case Boolean:
          json.put(key, input.getBoolean(key));
          break;
        case Number:
          json.put(key, input.getDouble(key));
          break;
        case String:
          json.put(key, input.getString(key));
          break;
        case Map:
          json.put(key, RnMapUtil.toJsonObject(input.getMap(key)));
          break;
        case Array:
          json.put(key, RnMapUtil.toJsonArray(input.getArray(key)));
          break;
      }
    }
    return json;
  }


  public static WritableMap objectToWritableMap(Object inputObject) {
    Timber.i("Ready to convert Object to WritableMap. Object: %s", inputObject.toString());
    WritableMap writableMap = Arguments.createMap();

    Class<?> c = inputObject.getClass();

    for (Field field : c.getDeclaredFields()) {
      String fieldName = field.getName();
      Class<?> fieldType = field.getType();
      // Lets private fields be read. Without it, the get calls throw IllegalAccessException, which
      // is only logged, and the field is dropped.
      field.setAccessible(true);

      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }

      SerializedName annotation = field.getAnnotation(SerializedName.class);
      if (annotation != null) {
        fieldName = annotation.value();
      }

      try {
        if (fieldType == int.class) {
          writableMap.putInt(fieldName, field.getInt(inputObject));
        } else if (fieldType == double.class) {
          writableMap.putDouble(fieldName, field.getDouble(inputObject));
        } else if (fieldType == String.class || fieldType == long.class) {
          Object fieldValue = field.get(inputObject);
          // Only a String field can be null here, because get() boxes a long and that box is never
          // null. Null strings are sent as explicit nulls.
          if (fieldValue == null) {
            writableMap.putNull(fieldName);
          } else {
            writableMap.putString(fieldName, String.valueOf(fieldValue));
          }
        }
        Timber.i("Serialized name : %s", fieldName);
      } catch (IllegalAccessException e) {
        // An access failure is logged, that field is skipped, and conversion goes on with the
        // remaining fields.
        Timber.e(e, "convertObjectToWritableMap");
      }
    }

    Timber.i("Converted WritableMap: %s", writableMap);

    return writableMap;
  }

  /**
   * Converts a ReadableNativeMap to a Map<String, String><br>
   * Throws a ReadableNativeMapValueNotStringError if its value is not supported, see error for more
   * info.
   */
  public static Map<String, String> toStringMap(ReadableNativeMap readableMap)
      throws ReadableNativeMapValueNotStringError {
    if (readableMap == null) {
      // A null map yields an immutable empty map, so callers must not add entries to the result in
      // that case.
      return Collections.emptyMap();
    }
    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
    HashMap<String, String> map = new HashMap<>();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      ReadableType type = readableMap.getType(key);
      String value;
      // Null becomes "", so the key is kept, and booleans become "true" or "false". Maps and
      // arrays throw.
      if (type == ReadableType.String) {
        value = readableMap.getString(key);
      } else if (type == ReadableType.Null) {
        value = "";
      } else if (type == ReadableType.Boolean) {
        value = String.valueOf(readableMap.getBoolean(key));
      } else if (type == ReadableType.Number) {
        // The long cast truncates toward zero, so 2.9 becomes "2" and -2.9 becomes "-2". Values
        // beyond the long range saturate at Long.MAX_VALUE or Long.MIN_VALUE.
        value = String.valueOf((long) readableMap.getDouble(key));
      } else {
        throw new ReadableNativeMapValueNotStringError(key);
      }
      map.put(key, value);
    }
    return map;
  }

  // Thrown by toStringMap if the ReadableMap has a value type that is not
  // supported in a string only context.
  public static class ReadableNativeMapValueNotStringError extends Error {

    public ReadableNativeMapValueNotStringError(String key) {
      // Because this class extends Error, a catch of Exception does not stop it, and the message
      // names the key that failed.
      super("Could not convert non-string value for key: " + key);
    }
  }
}
