/*
 * Fills a SwitchToGlowCard's userManager, applicationContext and pregnancyStatusManager from three
 * providers, reading each with get on every injectMembers call. The asserts check the providers
 * only when assertions are enabled.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchToGlowCard_MembersInjector implements MembersInjector<SwitchToGlowCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<PregnancyStatusManager> pregnancyStatusManagerProvider;

  public SwitchToGlowCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert pregnancyStatusManagerProvider != null;
    this.pregnancyStatusManagerProvider = pregnancyStatusManagerProvider;
  }

  public static MembersInjector<SwitchToGlowCard> create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<PregnancyStatusManager> pregnancyStatusManagerProvider) {  
    return new SwitchToGlowCard_MembersInjector(userManagerProvider, contextProvider, pregnancyStatusManagerProvider);
  }

  @Override
  public void injectMembers(SwitchToGlowCard instance) {  
    if (instance == null) {
      // Rejects a null card before any provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userManager and applicationContext must be set here because shouldHide and configureWithDate
    // read them.
    instance.userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.pregnancyStatusManager = pregnancyStatusManagerProvider.get();
  }
}
