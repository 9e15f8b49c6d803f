/*
 * Exposes UserInfoImpl under the UserInfoForSwerve interface by passing the provider's instance
 * through SwerveModule.userInfoForSwerve on every get(). Nothing is cached, and a null from the
 * module raises NullPointerException.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.ui.community.UserInfoImpl;
import com.weldetra.android.swerve.di.UserInfoForSwerve;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} generated from SwerveModule.
 */
public final class SwerveModule_ProvideUserInfoForSwerveFactory
    implements Factory<UserInfoForSwerve> {
  private final SwerveModule module;
  private final Provider<UserInfoImpl> userInfoImplProvider;

  public SwerveModule_ProvideUserInfoForSwerveFactory(
      SwerveModule module,
      Provider<UserInfoImpl> userInfoImplProvider) {
    assert module != null;
    this.module = module;
    // These asserts only run when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first get().
    assert userInfoImplProvider != null;
    this.userInfoImplProvider = userInfoImplProvider;
  }

  @Override
  public UserInfoForSwerve get() {
    return Preconditions.checkNotNull(
        module.userInfoForSwerve(userInfoImplProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoForSwerve> create(
      SwerveModule module,
      Provider<UserInfoImpl> userInfoImplProvider) {
    return new SwerveModule_ProvideUserInfoForSwerveFactory(
        module, userInfoImplProvider);
  }
}
