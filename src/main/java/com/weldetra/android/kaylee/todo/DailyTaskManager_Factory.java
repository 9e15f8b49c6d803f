/*
 * Builds DailyTaskManager objects from four providers, one per constructor argument. Each get call
 * goes to newInstance, which asks every provider again and constructs a new manager. Separate
 * managers therefore also hold separate two-hour definition caches.
 */
package com.weldetra.android.kaylee.todo;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncFileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyTaskManager_Factory implements Factory<DailyTaskManager> {
  @Override
  public DailyTaskManager get() {
    return newInstance();
  }

  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<SyncFileManager> syncFileManagerProvider;
  private final Provider<DbModel> dbModelProvider;

  public DailyTaskManager_Factory(Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<SyncFileManager> syncFileManagerProvider,
      Provider<DbModel> dbModelProvider) {
    // Each assert runs only when assertions are enabled. Otherwise the providers are stored as
    // given, without any check.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert syncFileManagerProvider != null;
    this.syncFileManagerProvider = syncFileManagerProvider;
    assert dbModelProvider != null;
    this.dbModelProvider = dbModelProvider;
  }

  public DailyTaskManager newInstance() {
    // The argument order must match the DailyTaskManager constructor: user manager, pregnancy
    // status manager, file manager, then database model.
    return new DailyTaskManager(userManagerProvider.get(), pregnancyStatusManagerProvider.get(),
        syncFileManagerProvider.get(), dbModelProvider.get());
  }

  public static Factory<DailyTaskManager> create(Provider<UserManager> userManagerProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<SyncFileManager> syncFileManagerProvider,
      Provider<DbModel> dbModelProvider) {
    // create only forwards its providers to the constructor.
    return new DailyTaskManager_Factory(userManagerProvider, pregnancyStatusManagerProvider,
        syncFileManagerProvider, dbModelProvider);
  }
}
