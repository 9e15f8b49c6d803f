/*
 * Fills the package-private manager and database fields of an existing SummaryDataAccessor from
 * three providers. Each injectMembers call reads each provider once and overwrites whatever the
 * constructor stored.
 */
package com.weldetra.android.kaylee.dailydata.summary;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryDataAccessor_MembersInjector implements MembersInjector<SummaryDataAccessor> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public SummaryDataAccessor_MembersInjector(
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
    // The null checks on providers run only when the JVM has assertions enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public static MembersInjector<SummaryDataAccessor> create(
      Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DbModel> dbModelProvider) {
      return new SummaryDataAccessor_MembersInjector(userManagerProvider, pregnancyStatusManagerProvider, dbModelProvider);
  }

  @Override
  public void injectMembers(SummaryDataAccessor instance) {
    // A null instance is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct field writes bypass the constructor's checkNotNull calls, so a null returned by
    // a provider is stored as it is.
    instance.userManager = userManagerProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
  }
}
