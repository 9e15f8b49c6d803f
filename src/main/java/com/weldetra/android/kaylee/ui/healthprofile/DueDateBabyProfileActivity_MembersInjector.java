/*
 * Supplies DueDateBabyProfileActivity with its five services, taking one value from each stored
 * provider. create and the constructor only hold on to the providers. Nothing is read from them
 * until injectMembers, which writes the activity's package-private fields.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DueDateBabyProfileActivity_MembersInjector implements MembersInjector<DueDateBabyProfileActivity> {
  /**
   * Each provider is read once per injectMembers call. Whether get() hands back a shared or a
   * fresh object depends on how the provider is bound.
   */
  private final Provider<NurtureAccounts> nurtureAccountsProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<UserClient> userClientProvider;
  private final Provider<SyncManager> syncManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public DueDateBabyProfileActivity_MembersInjector(
      Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserClient> userClientProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DbModel> dbModelProvider) {  
    // These checks only run when Java assertions are enabled. Otherwise a null provider shows up
    // later as a NullPointerException at get().
    assert nurtureAccountsProvider != null;
    this.nurtureAccountsProvider = nurtureAccountsProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert userClientProvider != null;
    this.userClientProvider = userClientProvider;
    assert syncManagerProvider != null;
    this.syncManagerProvider = syncManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  /**
   * Same as the constructor. It lets callers build the injector through the MembersInjector
   * interface.
   */
  public static MembersInjector<DueDateBabyProfileActivity> create(
      Provider<NurtureAccounts> nurtureAccountsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserClient> userClientProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<DbModel> dbModelProvider) {  
    return new DueDateBabyProfileActivity_MembersInjector(nurtureAccountsProvider,
        userManagerProvider,
        userClientProvider,
        syncManagerProvider,
        dbModelProvider);
  }

  @Override
  public void injectMembers(DueDateBabyProfileActivity instance) {
    // A null activity is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, so if a provider's get() throws, the fields before
    // it stay set and the ones after stay null.
    instance.nurtureAccounts = nurtureAccountsProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userClient = userClientProvider.get();
    instance.syncManager = syncManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
  }
}
