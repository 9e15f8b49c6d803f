/*
 * Builds a DailyStatusCache from three providers: the application context, the DbModel and the
 * UserManager, which get reads in that order on every call.
 */
package com.weldetra.android.kaylee.dailydata;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyStatusCache_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<UserManager> userManagerProvider;

  /**
   * The context comes from AppModule_ApplicationContextFactory, kept as a Provider<Context>. The
   * other two arrive as raw Providers and are assigned to the typed fields unchecked.
   */
  public DailyStatusCache_Factory(AppModule_ApplicationContextFactory contextProvider,
      Provider dbModelProvider, Provider userManagerProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public final Object get() {
    // Each call builds a new cache, and that constructor registers the cache with
    // Train.getInstance().
    return new DailyStatusCache(contextProvider.get(), dbModelProvider.get(),
        userManagerProvider.get());
  }
}
