/*
 * Fills the accounts and userManager fields of a CommunityRequestInterceptor from two providers
 * kept for every later injectMembers call.
 */
package com.weldetra.android.kaylee.api.base;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityRequestInterceptor_MembersInjector implements MembersInjector<CommunityRequestInterceptor> {
  private final Provider<NurtureAccounts> nurtureAccountsProvider;
  private final Provider<UserManager> userManagerProvider;

  /**
   * Java asserts run only when enabled. Without them, a null provider is accepted here and throws
   * only when injectMembers calls get() on it.
   */
  public CommunityRequestInterceptor_MembersInjector(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserManager> userManagerProvider) {  
    assert nurtureAccountsProvider != null;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<CommunityRequestInterceptor> create(Provider<NurtureAccounts> nurtureAccountsProvider, Provider<UserManager> userManagerProvider) {  
      return new CommunityRequestInterceptor_MembersInjector(nurtureAccountsProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(CommunityRequestInterceptor instance) {
    // A null target fails here with a descriptive message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Both fields are overwritten on each call with fresh provider results. Injecting the same
    // instance twice may therefore swap its dependencies, depending on how the providers are
    // scoped.
    instance.accounts = nurtureAccountsProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
