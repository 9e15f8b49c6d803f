/*
 * Dagger factory whose get() first asks its provider for a UserClient, then returns a new
 * AnnounceBarCache built with no arguments, so the client is not passed to the cache.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.api.user.UserClient_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnnounceBarCache_Factory implements Factory<AnnounceBarCache> {
  public final Provider<UserClient> userClientProvider;

  public AnnounceBarCache_Factory(UserClient_Factory userClientProvider) {
    this.userClientProvider = userClientProvider;
  }

  @Override
  public AnnounceBarCache get() {
    userClientProvider.get();
    return new AnnounceBarCache();
  }
}
