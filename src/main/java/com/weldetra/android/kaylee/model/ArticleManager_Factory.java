/*
 * Dagger factory for ArticleManager. Each get() asks both providers for their current values and
 * builds a new ArticleManager, passing the context first to match the constructor, and it keeps no
 * instance of its own.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleManager_Factory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<DbModel> dbModelProvider;

  public ArticleManager_Factory(Provider<Context> contextProvider, 
      Provider<DbModel> dbModelProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final Object get() {
    return new ArticleManager(contextProvider.get(), dbModelProvider.get());
  }
}
