/*
 * Gathers the context, accounts, user manager and database model and hands them to the module's
 * provideIAppInfo. The forum package is passed as its provider, not as a built instance, so this
 * factory never calls get on it.
 */
package com.weldetra.android.kaylee.di;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.prime.community.rn.ForumReactPackage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreewayModule_ProvideIAppInfoFactory implements Factory {
  public final FreewayModule module;

  public final Provider<Context> contextProvider;

  public final Provider<NurtureAccounts> accountsProvider;

  public final Provider<ForumReactPackage> forumPackageProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<DbModel> dbModelProvider;

  public FreewayModule_ProvideIAppInfoFactory(FreewayModule module,
      Provider<Context> contextProvider,
      Provider<NurtureAccounts> accountsProvider,
      Provider<ForumReactPackage> forumPackageProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DbModel> dbModelProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountsProvider = accountsProvider;
    this.forumPackageProvider = forumPackageProvider;
    this.userManagerProvider = userManagerProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    // Reads four of the five providers here, in this order, on every call.
    NurtureAccounts accounts = accountsProvider.get();
    UserManager userManager = userManagerProvider.get();
    DbModel dbModel = dbModelProvider.get();
    // The module decides what to build, so each call may return a new IAppInfo.
    return module.provideIAppInfo(context, accounts, forumPackageProvider, userManager, dbModel);
  }
}
