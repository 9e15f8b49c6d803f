/*
 * Passes the UserManager to the module's provideAssistantDelegate and returns whatever that
 * builds.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.model.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityModule_ProvideAssistantDelegateFactory implements Factory {
  public final CommunityModule module;

  public final Provider<UserManager> userManagerProvider;

  public CommunityModule_ProvideAssistantDelegateFactory(CommunityModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public final Object get() {
    // Fetches the UserManager on every get, so each delegate is made from whatever instance the
    // provider hands out then.
    UserManager userManager = userManagerProvider.get();
    return module.provideAssistantDelegate(userManager);
  }
}
