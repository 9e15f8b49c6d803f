/*
 * Injects the app-scoped services of BabyAnimationFragment, taking one value from each of its
 * three providers on every injectMembers call. The constructor and create only store the
 * providers.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills only userManager, nurtureAccounts and dbModel. pregnancyStatusManager is not set here; it
 * comes from the user component in onCreate() when one exists.
 */
public final class BabyAnimationFragment_MembersInjector implements MembersInjector<BabyAnimationFragment> {
  /**
   * Each provider is read once per injection. Whether get() returns a shared or a new object
   * depends on how it is bound.
   */
  private final Provider<UserManager> userManagerProvider;
  private final Provider<NurtureAccounts> nurtureAccountsProvider;
  private final Provider<DbModel> dbModelProvider;

  public BabyAnimationFragment_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<DbModel> dbModelProvider) {  
    // These checks only run when Java assertions are enabled. Otherwise a null provider fails at
    // get() during injection.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert nurtureAccountsProvider != null;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  /**
   * Same as the constructor, but returned through the MembersInjector interface.
   */
  public static MembersInjector<BabyAnimationFragment> create(
      Provider<UserManager> userManagerProvider,
      Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<DbModel> dbModelProvider) {  
    return new BabyAnimationFragment_MembersInjector(userManagerProvider,
        nurtureAccountsProvider,
        dbModelProvider);
  }

  @Override
  public void injectMembers(BabyAnimationFragment instance) {
    // A null fragment is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in order, so if a provider throws, the earlier fields stay set and the later
    // ones stay null.
    instance.userManager = userManagerProvider.get();
    instance.nurtureAccounts = nurtureAccountsProvider.get();
    instance.dbModel = dbModelProvider.get();
  }
}
