/*
 * Fills the userManager and applicationContext fields of a HomeAdCardWrapper from two providers
 * captured at construction. Each injectMembers call asks both providers again and writes the
 * values straight into the wrapper's fields.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeAdCardWrapper_MembersInjector implements MembersInjector<HomeAdCardWrapper> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;

  public HomeAdCardWrapper_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider) {  
    // These checks are assertions and run only when assertions are enabled.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<HomeAdCardWrapper> create(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider) {  
      return new HomeAdCardWrapper_MembersInjector(userManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(HomeAdCardWrapper instance) {  
    // A null wrapper is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
  }

}
