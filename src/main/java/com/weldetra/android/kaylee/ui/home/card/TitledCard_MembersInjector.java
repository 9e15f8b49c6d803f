/*
 * Dagger members injector that fills a TitledCard's fields from providers. It is built through
 * create and then applied to each card through injectMembers.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TitledCard_MembersInjector implements MembersInjector<TitledCard> {
  private final Provider<UserManager> userManagerProvider;
  private final Provider<Context> contextProvider;

  public TitledCard_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider fails
    // later, at injection time.
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<TitledCard> create(
      Provider<UserManager> userManagerProvider, Provider<Context> contextProvider) {
    return new TitledCard_MembersInjector(userManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(TitledCard instance) {
    // Rejects null explicitly, so the failure names the cause instead of appearing as a
    // field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseCard) instance).userManager = userManagerProvider.get();
    instance.applicationContext = contextProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
