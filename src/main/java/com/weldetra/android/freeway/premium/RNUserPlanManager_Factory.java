/*
 * Dagger factory for RNUserPlanManager that holds providers for the REST api, the React Native
 * pub/sub bridge and a context. It resolves all three on each get() call and keeps no instance, so
 * every call yields a new manager.
 */
package com.weldetra.android.freeway.premium;

import android.content.Context;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rest.RNApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RNUserPlanManager_Factory implements Factory<RNUserPlanManager> {
  public final Provider<RNApi> rnApiProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public final Provider<Context> contextProvider;

  public RNUserPlanManager_Factory(
      Provider<RNApi> rnApiProvider,
      Provider<RNPubSub> rnPubSubProvider,
      Provider<Context> contextProvider) {
    this.rnApiProvider = rnApiProvider;
    this.rnPubSubProvider = rnPubSubProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RNUserPlanManager get() {
    // Arguments go to the constructor in the order api, pub/sub, context.
    return new RNUserPlanManager(rnApiProvider.get(), rnPubSubProvider.get(), contextProvider.get());
  }
}
