// Stand-in for Firebase components (ComponentContainer) (not served): looks components up by type.
package com.google.firebase.components;

public interface ComponentContainer {
  <T> T get(Class<T> type);
}
