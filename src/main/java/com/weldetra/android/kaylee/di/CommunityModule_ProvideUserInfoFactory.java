/*
 * Supplies the UserInfoImpl made by UserInfoImpl_Factory for the user-info binding.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.community.UserInfoImpl;
import com.weldetra.android.kaylee.ui.community.UserInfoImpl_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityModule_ProvideUserInfoFactory implements Factory {
  public final CommunityModule module;

  public final Provider<UserInfoImpl> userInfoProvider;

  public CommunityModule_ProvideUserInfoFactory(CommunityModule module,
      UserInfoImpl_Factory userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public final Object get() {
    UserInfoImpl userInfo = userInfoProvider.get();
    // Throws a NullPointerException with a message if the factory returns null, so null is never
    // injected.
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return userInfo;
  }
}
