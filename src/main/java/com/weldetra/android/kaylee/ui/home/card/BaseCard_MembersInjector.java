/*
 * Dagger member injector for BaseCard. Each injectMembers call fills userManager and
 * applicationContext by calling get on the two providers, so the providers' scope decides whether
 * cards share instances. create is the factory for this injector.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCard_MembersInjector implements MembersInjector<BaseCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;

  public BaseCard_MembersInjector(Provider<UserManager> userManagerProvider, Provider<Context> contextProvider) {  
    // The asserts reject null providers only when assertions are enabled; otherwise a null
    // provider shows up later as a NullPointerException in injectMembers.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(BaseCard instance) {
    // A null instance is rejected up front with a descriptive message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
  }

  public static MembersInjector<BaseCard> create(Provider<UserManager> userManagerProvider, Provider<Context> contextProvider) {  
      return new BaseCard_MembersInjector(userManagerProvider, contextProvider);
  }
}
