/*
 * Hands out ForecastManager.INSTANCE, so every injection site shares the same manager.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNewForecastManagerFactory implements Factory {
  public final AppModule module;
  public AppModule_ProvideNewForecastManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    ForecastManager manager = ForecastManager.INSTANCE;
    // Throws a NullPointerException if INSTANCE is null, so null is never injected.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
