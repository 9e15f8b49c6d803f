/*
 * Supplies BoardingManager instances to Dagger. Each get call asks the three providers for a
 * Context, a UserManager and a NurtureAccounts and passes them to a new BoardingManager, keeping
 * nothing between calls.
 */
package com.weldetra.android.kaylee.ui.landing;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardingManager_Factory implements Factory {
  /**
   * Typed as Provider<Context> but filled from the application-context factory given to the
   * constructor.
   */
  public final Provider<Context> contextProvider;

  public final Provider<UserManager> userManagerProvider;

  public final Provider<NurtureAccounts> nurtureAccountsProvider;

  public BoardingManager_Factory(
      AppModule_ApplicationContextFactory contextProvider,
      Provider userManagerProvider,
      Provider nurtureAccountsProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
  }

  @Override
  public final Object get() {
    return new BoardingManager(
        contextProvider.get(), userManagerProvider.get(), nurtureAccountsProvider.get());
  }
}
