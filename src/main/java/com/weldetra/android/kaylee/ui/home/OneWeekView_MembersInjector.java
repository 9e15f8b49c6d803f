/*
 * Dagger members injector for OneWeekView. It keeps one provider per injected field, and
 * injectMembers asks each provider for a value and writes it into the matching field. create is
 * the static factory for it. Whether each get returns a shared or a new object depends on how the
 * provider is bound.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneWeekView_MembersInjector implements MembersInjector<OneWeekView> {
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<DailyStatusCache> dailyStatusCacheProvider;
  private final Provider<UserManager> userManagerProvider;

  public OneWeekView_MembersInjector(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider,
      Provider<UserManager> userManagerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later with a NullPointerException inside injectMembers.
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
    assert dailyStatusCacheProvider != null;
    this.dailyStatusCacheProvider = dailyStatusCacheProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<OneWeekView> create(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider,
      Provider<DailyStatusCache> dailyStatusCacheProvider,
      Provider<UserManager> userManagerProvider) {  
      return new OneWeekView_MembersInjector(pregnancyStatusManagerProvider, dailyStatusCacheProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(OneWeekView instance) {
    if (instance == null) {
      // A null instance is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
    instance.dailyStatusCache = dailyStatusCacheProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
