/*
 * Dagger members injector that fills RegistrationService's two injected fields from two providers.
 * The constructor and create only store the providers, and injectMembers pulls a value from each
 * provider on every call.
 */
package com.weldetra.android.kaylee.notification;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserApiInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationService_MembersInjector implements MembersInjector<RegistrationService> {
  private final Provider<NurtureAccounts> nurtureAccountsProvider;
  private final Provider<UserApiInternal> userApiProvider;

  public RegistrationService_MembersInjector(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserApiInternal> userApiProvider) {  
    // Assertions only run when the JVM enables them, so a null provider may otherwise surface
    // later as a NullPointerException in injectMembers.
    assert nurtureAccountsProvider != null;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<RegistrationService> create(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserApiInternal> userApiProvider) {  
      return new RegistrationService_MembersInjector(nurtureAccountsProvider, userApiProvider);
  }

  @Override
  public void injectMembers(RegistrationService instance) {  
    if (instance == null) {
      // A null instance is rejected up front, so the error names the cause instead of failing at
      // the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.nurtureAccounts = nurtureAccountsProvider.get();
    instance.userApi = userApiProvider.get();
  
  }

}
