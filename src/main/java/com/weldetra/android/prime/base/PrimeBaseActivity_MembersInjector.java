package com.weldetra.android.prime.base;

import com.weldetra.android.prime.user.AccountMissingHandler;

import javax.inject.Provider;

/**
 * This sets the handler that onEventMainThread uses, which is null until this runs.
 */
public final class PrimeBaseActivity_MembersInjector {
  public static void injectAccountMissingHandler(PrimeBaseActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  /**
   * The form the subclass injectors call: the handler is taken from the provider at once.
   */
  public static void injectAccountMissingHandler(PrimeBaseActivity instance,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
