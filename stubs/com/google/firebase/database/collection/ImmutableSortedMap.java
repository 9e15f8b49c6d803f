// Stand-in for Firebase Realtime Database (ImmutableSortedMap) (not served): the key translator type.
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap<K, V> {
  public static class Builder {
    public interface KeyTranslator<C, D> {
      D translate(C key);
    }
  }
}
