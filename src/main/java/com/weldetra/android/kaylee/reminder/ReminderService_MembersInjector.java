/*
 * Dagger members injector that sets ReminderService's four injected fields, one provider per
 * field. The constructor and create only store the providers. injectMembers calls each provider's
 * get once per call and writes the result straight into the matching package-private field of the
 * service.
 */
package com.weldetra.android.kaylee.reminder;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderService_MembersInjector implements MembersInjector<ReminderService> {
  private final Provider<ReminderHelper> reminderHelperProvider;
  private final Provider<Train> trainProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public ReminderService_MembersInjector(Provider<ReminderHelper> reminderHelperProvider, Provider<Train> trainProvider, Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {  
    // Assertions run only when the JVM enables them. Otherwise a null provider is stored silently
    // and fails later inside injectMembers.
    assert reminderHelperProvider != null;
    this.reminderHelperProvider = reminderHelperProvider;
    assert trainProvider != null;
    this.trainProvider = trainProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public static MembersInjector<ReminderService> create(Provider<ReminderHelper> reminderHelperProvider, Provider<Train> trainProvider, Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {  
      return new ReminderService_MembersInjector(reminderHelperProvider, trainProvider, userManagerProvider, dbModelProvider);
  }

  @Override
  public void injectMembers(ReminderService instance) {  
    if (instance == null) {
      // A null instance is rejected up front with an explicit message, instead of failing at the
      // first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call pulls fresh values from the providers. Whether the service gets shared instances
    // depends on how each provider is bound.
    instance.reminderHelper = reminderHelperProvider.get();
    instance.train = trainProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.dbModel = dbModelProvider.get();
  
  }

}
