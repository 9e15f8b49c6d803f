/*
 * Holds providers for HomeFragment's three injected fields and, on injectMembers, writes each
 * provider's get() result into the matching field, asking again on every call. create only wraps
 * the constructor. The assert checks run only when assertions are enabled.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.Train;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<PregnancyStatusManager> pregnancyStatusManager;
  private final Provider<UserManager> userManager;
  private final Provider<Train> train;

  public HomeFragment_MembersInjector(
      Provider<PregnancyStatusManager> pregnancyStatusManager,
      Provider<UserManager> userManager,
      Provider<Train> train) {  
    assert pregnancyStatusManager != null;
    this.pregnancyStatusManager = pregnancyStatusManager;
    assert userManager != null;
    this.userManager = userManager;
    assert train != null;
    this.train = train;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<PregnancyStatusManager> pregnancyStatusManager,
      Provider<UserManager> userManager,
      Provider<Train> train) {  
    return new HomeFragment_MembersInjector(pregnancyStatusManager, userManager, train);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null instance throws before any provider is asked for a value, so a failed call leaves
    // every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pregnancyStatusManager = pregnancyStatusManager.get();
    instance.userManager = userManager.get();
    instance.train = train.get();
  }
}
