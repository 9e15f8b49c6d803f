/*
 * Dagger factory for RNPubSub; each get() call resolves the context provider and returns a new
 * RNPubSub built with no arguments.
 */
package com.weldetra.android.freeway.pubsub;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RNPubSub_Factory implements Factory<RNPubSub> {
  public final Provider<Context> contextProvider;

  public RNPubSub_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RNPubSub get() {
    Context context = contextProvider.get();
    return new RNPubSub();
  }

}
