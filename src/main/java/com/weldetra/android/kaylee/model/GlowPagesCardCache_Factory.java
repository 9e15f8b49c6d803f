/*
 * Returns a new, empty GlowPagesCardCache on each get; the user client provider is still called,
 * but its result is discarded because the cache constructor takes no arguments.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.user.UserClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlowPagesCardCache_Factory implements Factory {
  public final Provider<UserClient> userClientProvider;

  public GlowPagesCardCache_Factory(Provider<UserClient> userClientProvider) {
    this.userClientProvider = userClientProvider;
  }

  @Override
  public final Object get() {
    userClientProvider.get();
    return new GlowPagesCardCache();
  }
}
