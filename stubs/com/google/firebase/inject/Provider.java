// Stand-in for Firebase components (inject.Provider) (not served): a lazily supplied value.
package com.google.firebase.inject;

public interface Provider<T> {
  T get();
}
