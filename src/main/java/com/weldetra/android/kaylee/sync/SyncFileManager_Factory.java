/*
 * Builds a SyncFileManager from a provided Context. Both get and newInstance construct a new
 * object on every call and ask the context provider each time, so nothing is cached here.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncFileManager_Factory implements Factory<SyncFileManager> {
  @Override
  public SyncFileManager get() {
    return newInstance();
  }

  private final Provider<Context> contextProvider;

  public SyncFileManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public SyncFileManager newInstance() {
    return new SyncFileManager(contextProvider.get());
  }

  public static Factory<SyncFileManager> create(Provider<Context> contextProvider) {
    return new SyncFileManager_Factory(contextProvider);
  }
}
