/*
 * Dagger members injector for TimelapseView with a single provider. injectMembers rejects a null
 * instance, then writes the provider's value into the pregnancyStatusManager field.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelapseView_MembersInjector implements MembersInjector<TimelapseView> {
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  public TimelapseView_MembersInjector(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
    // Checked only when Java assertions are enabled.
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  public static MembersInjector<TimelapseView> create(
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
      return new TimelapseView_MembersInjector(pregnancyStatusManagerProvider);
  }

  @Override
  public void injectMembers(TimelapseView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
  }
}
