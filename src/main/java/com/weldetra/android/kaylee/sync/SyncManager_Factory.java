/*
 * Dagger factory that builds a new SyncManager on each get(), passing the application context
 * taken from the provider at that moment; nothing is cached here.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncManager_Factory implements Factory<SyncManager> {
  public final Provider<Context> contextProvider;

  public SyncManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final SyncManager get() {
    return new SyncManager(
        contextProvider.get()
        );
  }
}
