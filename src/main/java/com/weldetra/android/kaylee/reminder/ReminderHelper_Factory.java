/*
 * Dagger factory that builds a new ReminderHelper on each get(). The application context and
 * DbModel are resolved from their providers at that moment, not at construction.
 */
package com.weldetra.android.kaylee.reminder;

import android.content.Context;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderHelper_Factory implements Factory<ReminderHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  /**
   * This constructor takes the application-context factory type, and the value is stored in the
   * Provider<Context> field.
   */
  public ReminderHelper_Factory(AppModule_ApplicationContextFactory contextProvider,
      Provider<DbModel> dbModelProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final ReminderHelper get() {
    return new ReminderHelper(
        contextProvider.get(),
        dbModelProvider.get()
        );
  }
}
