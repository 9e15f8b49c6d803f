/*
 * Fills an AppointmentFragment's dependency fields from four providers stored by the constructor
 * or by the static create method. Each injectMembers call takes a fresh value from the DbModel,
 * Train and UserManager providers. The UserApiInternal provider is handed over unopened, so the
 * fragment decides when to obtain that value. Nothing is kept between calls except the stored
 * providers.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointmentFragment_MembersInjector implements MembersInjector<AppointmentFragment> {
  private final Provider<DbModel> dbModelProvider;
  private final Provider<UserApiInternal> userApiInternalProvider;
  private final Provider<Train> trainProvider;
  private final Provider<UserManager> userManagerProvider;

  public AppointmentFragment_MembersInjector(
      Provider<DbModel> dbModelProvider, 
      Provider<UserApiInternal> userApiInternalProvider, 
      Provider<Train> trainProvider, 
      Provider<UserManager> userManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and the failure shows up at the first injectMembers call.
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
    assert userApiInternalProvider != null;
    this.userApiInternalProvider = userApiInternalProvider;
    assert trainProvider != null;
    this.trainProvider = trainProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(AppointmentFragment instance) {
    // A null fragment is rejected before any provider is touched, so no value is requested in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dbModel = dbModelProvider.get();
    // The fragment receives the provider itself.
    instance.userApiProvider = userApiInternalProvider;
    instance.train = trainProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<AppointmentFragment> create(
      Provider<DbModel> dbModelProvider, 
      Provider<UserApiInternal> userApiInternalProvider, 
      Provider<Train> trainProvider, 
      Provider<UserManager> userManagerProvider) {
    return new AppointmentFragment_MembersInjector(dbModelProvider, userApiInternalProvider, trainProvider, userManagerProvider);
  }
}
