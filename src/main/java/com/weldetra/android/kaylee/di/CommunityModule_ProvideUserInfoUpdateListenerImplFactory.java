/*
 * Exposes a UserInfoUpdateListenerImpl under the OnUserInfoUpdateListener interface by routing the
 * provider's instance through CommunityModule.userInfoUpdateListener on every get(). Nothing is
 * stored here between calls, so each lookup reaches the provider and the module again.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.community.UserInfoUpdateListenerImpl;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} generated from CommunityModule.
 */
public final class CommunityModule_ProvideUserInfoUpdateListenerImplFactory
    implements Factory<OnUserInfoUpdateListener> {
  private final CommunityModule module;
  private final Provider<UserInfoUpdateListenerImpl> userInfoUpdateListenerImplProvider;

  public CommunityModule_ProvideUserInfoUpdateListenerImplFactory(
      CommunityModule module,
      Provider<UserInfoUpdateListenerImpl> userInfoUpdateListenerImplProvider) {
    assert module != null;
    this.module = module;
    // Both null checks are asserts, active only when assertions are enabled; with them off, a null
    // argument surfaces at get() instead.
    assert userInfoUpdateListenerImplProvider != null;
    this.userInfoUpdateListenerImplProvider = userInfoUpdateListenerImplProvider;
  }

  @Override
  public OnUserInfoUpdateListener get() {
    // A null result from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.userInfoUpdateListener(userInfoUpdateListenerImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnUserInfoUpdateListener> create(
      CommunityModule module,
      Provider<UserInfoUpdateListenerImpl> userInfoUpdateListenerImplProvider) {
    return new CommunityModule_ProvideUserInfoUpdateListenerImplFactory(
        module, userInfoUpdateListenerImplProvider);
  }
}
