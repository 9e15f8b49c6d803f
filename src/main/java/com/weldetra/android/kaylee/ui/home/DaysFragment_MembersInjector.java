/*
 * Fills the three dependency fields of a DaysFragment: the user manager, the pregnancy status
 * manager and the tutorial controller. Providers are kept from construction, and injectMembers
 * writes one value from each directly into the fragment's fields.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaysFragment_MembersInjector implements MembersInjector<DaysFragment> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;
  private final Provider<HomeTutorialController> homeTutorialControllerProvider;

  /**
   * Stores the providers. The asserts only reject nulls when assertions are enabled; otherwise a
   * null shows up later, in injectMembers.
   */
  public DaysFragment_MembersInjector(
      Provider<UserManager> userManagerProvider, 
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, 
      Provider<HomeTutorialController> homeTutorialControllerProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;  
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;  
    assert homeTutorialControllerProvider != null;
    this.homeTutorialControllerProvider = homeTutorialControllerProvider;  
  }

  /**
   * Static factory that forwards the three providers, in order, to the constructor.
   */
  public static MembersInjector<DaysFragment> create(
      Provider<UserManager> userManagerProvider, 
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider, 
      Provider<HomeTutorialController> homeTutorialControllerProvider) {  
      return new DaysFragment_MembersInjector(
      userManagerProvider, 
      pregnancyStatusManagerProvider, 
      homeTutorialControllerProvider);
  }

  /**
   * A null instance is refused before any provider is asked for a value.
   */
  @Override
  public void injectMembers(DaysFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    // Each call asks every provider again, so whether fragments share instances depends on the
    // providers' scoping.
    instance.userManager = userManagerProvider.get();  
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();  
    instance.homeTutorialController = homeTutorialControllerProvider.get();  
  }
}
