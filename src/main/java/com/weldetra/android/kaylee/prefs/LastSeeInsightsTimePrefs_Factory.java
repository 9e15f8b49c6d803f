/*
 * Its get() makes a new LastSeeInsightsTimePrefs over the provided Context on every call; each
 * instance is built on the same store name, so all instances see the same stored stages.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LastSeeInsightsTimePrefs_Factory implements Factory<LastSeeInsightsTimePrefs> {
  public final Provider<Context> contextProvider;

  public LastSeeInsightsTimePrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LastSeeInsightsTimePrefs get() {
    LastSeeInsightsTimePrefs instance = new LastSeeInsightsTimePrefs(contextProvider.get());
    return instance;
  }
}
