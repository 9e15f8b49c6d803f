/*
 * Fills a DailyPollManager's userClient and dailyPollPrefs fields from two providers, and these
 * fields must be visible to this package for the assignments to compile. create only wraps the
 * constructor, and callers then pass each manager to injectMembers.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.prefs.DailyPollPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyPollManager_MembersInjector implements MembersInjector<DailyPollManager> {
  private final Provider<UserClient> userClientProvider;
  private final Provider<DailyPollPrefs> dailyPollPrefsProvider;

  public DailyPollManager_MembersInjector(
      Provider<UserClient> userClientProvider,
      Provider<DailyPollPrefs> dailyPollPrefsProvider) {  
    // The null checks on the providers take effect only with assertions enabled at run time.
    assert userClientProvider != null;
    this.userClientProvider = userClientProvider;
    assert dailyPollPrefsProvider != null;
    this.dailyPollPrefsProvider = dailyPollPrefsProvider;
  }

  public static MembersInjector<DailyPollManager> create(
      Provider<UserClient> userClientProvider,
      Provider<DailyPollPrefs> dailyPollPrefsProvider) {  
    return new DailyPollManager_MembersInjector(userClientProvider, dailyPollPrefsProvider);
  }

  @Override
  public void injectMembers(DailyPollManager instance) {
    // A null manager throws NullPointerException, leaving both providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried per call, in this order, and the values replace whatever the fields
    // held.
    instance.userClient = userClientProvider.get();
    instance.dailyPollPrefs = dailyPollPrefsProvider.get();
  }
}
