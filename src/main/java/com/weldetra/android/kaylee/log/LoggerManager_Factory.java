/*
 * Dagger factory for LoggerManager. get() takes a Context, a DbModel and a LogApiInternal from its
 * providers in that order and hands them to a new LoggerManager. Every call therefore yields a new
 * instance, whose constructor reads preferences, device ID and app version again.
 */
package com.weldetra.android.kaylee.log;

import android.content.Context;

import com.weldetra.android.kaylee.api.log.LogApiInternal;
import com.weldetra.android.kaylee.db.DbModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerManager_Factory implements Factory<LoggerManager> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<LogApiInternal> logApiProvider;

  public LoggerManager_Factory(Provider<Context> contextProvider, Provider<DbModel> dbModelProvider,
      Provider<LogApiInternal> logApiProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.logApiProvider = logApiProvider;
  }

  @Override
  public LoggerManager get() {
    return new LoggerManager(contextProvider.get(), dbModelProvider.get(), logApiProvider.get());
  }
}
