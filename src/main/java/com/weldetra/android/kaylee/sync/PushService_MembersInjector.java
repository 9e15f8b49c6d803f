/*
 * Fills the pusher field of an existing PushService from a stored provider, asking the provider
 * for a new value on each injectMembers call.
 */
package com.weldetra.android.kaylee.sync;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushService_MembersInjector implements MembersInjector<PushService> {
  private final Provider<Pusher> pusherProvider;

  public PushService_MembersInjector(Provider<Pusher> pusherProvider) {
    assert pusherProvider != null;
    this.pusherProvider = pusherProvider;
  }

  public static MembersInjector<PushService> create(Provider<Pusher> pusherProvider) {
    return new PushService_MembersInjector(pusherProvider);
  }

  @Override
  public void injectMembers(PushService instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pusher = pusherProvider.get();
  }
}
