/*
 * Fills CardsSwitchAdapter's userManager field from a Dagger Provider. create wraps a provider in
 * this injector, and injectMembers sets the field on one adapter at a time.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardsSwitchAdapter_MembersInjector
    implements MembersInjector<CardsSwitchAdapter> {
  private final Provider<UserManager> userManagerProvider;

  public CardsSwitchAdapter_MembersInjector(Provider<UserManager> userManagerProvider) {
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(CardsSwitchAdapter instance) {
    // Rejects a null adapter with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection. Whether adapters share one UserManager depends on how
    // that binding is scoped.
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<CardsSwitchAdapter> create(
      Provider<UserManager> userManagerProvider) {
    return new CardsSwitchAdapter_MembersInjector(userManagerProvider);
  }
}
