/*
 * Dagger MembersInjector that fills ChangePasswordFragment's userClient and accounts fields from
 * two providers; create is a static factory wrapping the constructor.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordFragment_MembersInjector implements MembersInjector<ChangePasswordFragment> {
  private final Provider<UserClient> userClientProvider;
  private final Provider<NurtureAccounts> accountsProvider;

  public ChangePasswordFragment_MembersInjector(Provider<UserClient> userClientProvider, Provider<NurtureAccounts> accountsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null providers are
    // accepted here and fail later in injectMembers.
    assert userClientProvider != null;
    this.userClientProvider = userClientProvider;
    assert accountsProvider != null;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how they are
    // bound.
    instance.userClient = userClientProvider.get();
    instance.accounts = accountsProvider.get();
  }

  public static MembersInjector<ChangePasswordFragment> create(Provider<UserClient> userClientProvider, Provider<NurtureAccounts> accountsProvider) {
    return new ChangePasswordFragment_MembersInjector(userClientProvider, accountsProvider);
  }
}
