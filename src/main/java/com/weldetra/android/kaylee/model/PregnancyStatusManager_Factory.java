/*
 * Dagger factory that builds a new PregnancyStatusManager on every get(), pulling the context,
 * user manager and database model from its three providers.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PregnancyStatusManager_Factory implements Factory<PregnancyStatusManager> {
  public final Provider<Context> contextProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<DbModel> dbModelProvider;

  /**
   * The context provider arrives as the app module's context factory and is kept as a plain
   * Provider<Context>.
   */
  public PregnancyStatusManager_Factory(AppModule_ApplicationContextFactory contextProvider,
      Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final PregnancyStatusManager get() {
    Context context = contextProvider.get();
    UserManager userManager = userManagerProvider.get();
    DbModel dbModel = dbModelProvider.get();
    // The constructor takes the database model before the user manager, unlike the field order
    // here.
    return new PregnancyStatusManager(context, dbModel, userManager);
  }
}
