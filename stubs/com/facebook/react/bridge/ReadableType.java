// Stand-in for React Native (com.facebook.react.bridge.ReadableType): the type of a value in a ReadableMap/ReadableArray.
package com.facebook.react.bridge;

public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array
}
