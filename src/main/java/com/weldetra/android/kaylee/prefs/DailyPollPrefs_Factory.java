/*
 * Its get() builds a new DailyPollPrefs from the provided Context on each call, which also rebinds
 * DailyPollPrefs's static preferences supplier to that context.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyPollPrefs_Factory implements Factory<DailyPollPrefs> {
  public final Provider<Context> contextProvider;

  public DailyPollPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyPollPrefs get() {
    DailyPollPrefs instance = new DailyPollPrefs(contextProvider.get());
    return instance;
  }
}
