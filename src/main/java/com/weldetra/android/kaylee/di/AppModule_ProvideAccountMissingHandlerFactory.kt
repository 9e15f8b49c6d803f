/*
 * Each get builds a new AccountMissingHandlerImpl from the current UserManager and
 * NurtureAccounts. No instance is cached here, so any reuse depends on whatever wraps this
 * factory.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.ui.AccountMissingHandlerImpl
import dagger.internal.Factory
import javax.inject.Provider

public class AppModule_ProvideAccountMissingHandlerFactory(
  private val module: AppModule,
  private val userManagerProvider: Provider<UserManager>,
  private val nurtureAccountsProvider: Provider<NurtureAccounts>,
) : Factory<AccountMissingHandlerImpl> {
  override fun get(): AccountMissingHandlerImpl = AccountMissingHandlerImpl(
      userManagerProvider.get(), nurtureAccountsProvider.get())
}
