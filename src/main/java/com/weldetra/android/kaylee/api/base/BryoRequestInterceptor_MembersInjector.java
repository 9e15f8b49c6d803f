/*
 * Fills the accounts and userManager fields of a BryoRequestInterceptor from two providers, which
 * are held for later calls to injectMembers.
 */
package com.weldetra.android.kaylee.api.base;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BryoRequestInterceptor_MembersInjector implements MembersInjector<BryoRequestInterceptor> {
  private final Provider<NurtureAccounts> nurtureAccountsProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * Java asserts run only when enabled. Without them, a null provider is stored and fails only
   * when injectMembers calls get() on it.
   */
  public BryoRequestInterceptor_MembersInjector(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserManager> userManagerProvider) {  
    assert nurtureAccountsProvider != null;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<BryoRequestInterceptor> create(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserManager> userManagerProvider) {  
      return new BryoRequestInterceptor_MembersInjector(nurtureAccountsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(BryoRequestInterceptor instance) {
    // Rejects a null target with a clear message before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // The providers are queried again on each call. Whether two interceptors share one
    // NurtureAccounts or UserManager therefore depends on the providers, not on this class.
    instance.accounts = nurtureAccountsProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
