package com.weldetra.android.kaylee.utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class ContainerUtil {
  /**
   * Convenience method for adding {@code val} to the list stored under {@code key},
   * creating the list if need be. The list is returned for convenience.
   **/
  public static <K, V> List<V> addToMultiMap(K key, V val, AbstractMap<K, List<V>> map) {
    // A missing key and a key mapped to null both get a fresh list. That list is stored before val
    // is added.
    List<V> list = map.get(key);
    if (list == null) {
      list = new ArrayList<>();
      map.put(key, list);
    }
    list.add(val);
    return list;
  }
}
