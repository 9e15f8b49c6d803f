// Stand-in for Firebase components (inject.Deferred) (not served): a provider that may arrive later.
package com.google.firebase.inject;

public interface Deferred<T> {
  void whenAvailable(DeferredHandler<T> handler);

  interface DeferredHandler<T> {
    void handle(Provider<T> provider);
  }
}
