/*
 * Builds a new DailyPollManager on each get call from the UserClient its provider returns. The
 * DailyPollPrefs provider is also asked for an instance, but that instance is dropped, so only the
 * user client reaches the manager.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.api.user.UserClient_Factory;
import com.weldetra.android.kaylee.prefs.DailyPollPrefs;
import com.weldetra.android.kaylee.prefs.DailyPollPrefs_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyPollManager_Factory implements Factory {
  public final Provider<UserClient> userClientProvider;

  public final Provider<DailyPollPrefs> dailyPollPrefsProvider;

  public DailyPollManager_Factory(UserClient_Factory userClientProvider,
      DailyPollPrefs_Factory dailyPollPrefsProvider) {
    this.userClientProvider = userClientProvider;
    this.dailyPollPrefsProvider = dailyPollPrefsProvider;
  }

  @Override
  public final Object get() {
    UserClient userClient = userClientProvider.get();
    dailyPollPrefsProvider.get();
    return new DailyPollManager(userClient);
  }
}
