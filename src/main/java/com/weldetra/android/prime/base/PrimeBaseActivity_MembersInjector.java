package com.weldetra.android.prime.base;

import com.weldetra.android.prime.user.AccountMissingHandler;

/**
 * This sets the handler that onEventMainThread uses, which is null until this runs.
 */
public final class PrimeBaseActivity_MembersInjector {
  public static void injectAccountMissingHandler(PrimeBaseActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }
}
