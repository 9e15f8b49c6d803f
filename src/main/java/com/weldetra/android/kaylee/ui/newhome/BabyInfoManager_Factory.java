/*
 * Supplies BabyInfoManager to the Dagger graph, building a new instance from the application
 * context on each get, which reloads the shared plist every time.
 */
package com.weldetra.android.kaylee.ui.newhome;

import android.content.Context;

import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyInfoManager_Factory implements Factory<BabyInfoManager> {
  public final Provider<Context> contextProvider;

  public BabyInfoManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final BabyInfoManager get() {
    return new BabyInfoManager(contextProvider.get());
  }
}
