/*
 * Combines two Deferred handlers into one, so a single registration serves both. If the first
 * handler throws, the second never receives the provider.
 */
package app.provider;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

// Passes the provider to both handlers, first then second.
public final class CompositeDeferredHandler implements Deferred.DeferredHandler {
  public final Deferred.DeferredHandler first;
  public final Deferred.DeferredHandler second;

  public CompositeDeferredHandler(
      final Deferred.DeferredHandler handler1, final Deferred.DeferredHandler handler2) {
    this.first = handler1;
    this.second = handler2;
  }

  @Override
  public final void handle(final Provider provider) {
    this.first.handle(provider);
    this.second.handle(provider);
  }
}
