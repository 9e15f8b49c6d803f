/*
 * Builds ReminderJob instances for Dagger by holding one Provider per constructor dependency and
 * asking each for a value whenever a job is requested. The static create method and the
 * constructor both just store the five providers, so nothing is resolved until get is called.
 */
package com.weldetra.android.kaylee.job;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.reminder.ReminderHelper;
import com.weldetra.android.trion.base.Train;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderJob_Factory implements Factory<ReminderJob> {
  /**
   * Providers are kept rather than values, so each dependency is looked up lazily on every get
   * call instead of once at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ReminderHelper> reminderHelperProvider;

  private final Provider<Train> trainProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DbModel> dbModelProvider;

  public ReminderJob_Factory(Provider<Context> contextProvider,
      Provider<ReminderHelper> reminderHelperProvider, Provider<Train> trainProvider,
      Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {
    this.contextProvider = contextProvider;
    this.reminderHelperProvider = reminderHelperProvider;
    this.trainProvider = trainProvider;
    this.userManagerProvider = userManagerProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public ReminderJob get() {
    // Arguments are fetched in the exact order ReminderJob's constructor declares them; whether
    // each call yields fresh or shared objects depends on how each provider is bound.
    return new ReminderJob(contextProvider.get(), reminderHelperProvider.get(), trainProvider.get(), userManagerProvider.get(), dbModelProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same five providers.
   */
  public static ReminderJob_Factory create(Provider<Context> contextProvider,
      Provider<ReminderHelper> reminderHelperProvider, Provider<Train> trainProvider,
      Provider<UserManager> userManagerProvider, Provider<DbModel> dbModelProvider) {
    return new ReminderJob_Factory(contextProvider, reminderHelperProvider, trainProvider, userManagerProvider, dbModelProvider);
  }
}
