/*
 * Dagger factory that builds a new ChartDataManager from the provider's current DbModel on each
 * get() call, without caching the instance itself.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.db.DbModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartDataManager_Factory implements Factory {
  public final Provider<DbModel> dbModelProvider;

  public ChartDataManager_Factory(Provider<DbModel> dbModelProvider) {
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final Object get() {
    return new ChartDataManager(dbModelProvider.get());
  }
}
