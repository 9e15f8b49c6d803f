/*
 * Builds SummaryDataAccessor instances for Dagger. get() reads one value from each of the three
 * providers and passes them to the constructor. It then hands the new object to the members
 * injector, which sets the same three fields again from its own providers. create is a static
 * shortcut for the constructor.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SummaryDataAccessor_Factory implements Factory<SummaryDataAccessor> {
  private final MembersInjector<SummaryDataAccessor> membersInjector;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public SummaryDataAccessor_Factory(
      MembersInjector<SummaryDataAccessor> membersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null provider is stored and fails at the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public SummaryDataAccessor get() {
    // The constructor applies Preconditions.checkNotNull to both managers, so a null from either
    // provider throws NullPointerException here, before injection runs.
    SummaryDataAccessor instance = new SummaryDataAccessor(userManagerProvider.get(), pregnancyStatusManagerProvider.get(), dbModelProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SummaryDataAccessor> create(
      MembersInjector<SummaryDataAccessor> membersInjector,
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
    return new SummaryDataAccessor_Factory(membersInjector, userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider);
  }
}
