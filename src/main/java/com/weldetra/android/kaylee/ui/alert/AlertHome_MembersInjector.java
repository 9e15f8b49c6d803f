/*
 * Sets the dbModel field of an AlertHome from a database provider. The provider is asked again on
 * each injectMembers call.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.kaylee.db.DbModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertHome_MembersInjector implements MembersInjector<AlertHome> {
  private final Provider<DbModel> dbModelProvider;

  public AlertHome_MembersInjector(Provider<DbModel> dbModelProvider) {
    // This assert is skipped unless assertions are enabled.
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public static MembersInjector<AlertHome> create(Provider<DbModel> dbModelProvider) {
    return new AlertHome_MembersInjector(dbModelProvider);
  }

  @Override
  public void injectMembers(AlertHome instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // AlertHome requests injection from onCreate(); until then dbModel is null, which its null checks
    // allow for.
    instance.dbModel = dbModelProvider.get();
  }
}
