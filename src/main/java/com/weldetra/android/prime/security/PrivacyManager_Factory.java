/*
 * Creates a PrivacyManager on each get() call from four injected providers. The Application and
 * BuildInfo are resolved when the manager is built, and the UserApi provider is passed through
 * unresolved. The UserInfo provider is passed twice: once wrapped by DoubleCheck.lazy, which
 * resolves it at most once and then caches the instance, and once raw, so each get() on that one
 * may resolve again.
 */
package com.weldetra.android.prime.security;

import android.app.Application;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.service.UserApi;
import com.weldetra.android.prime.user.UserInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyManager_Factory implements Factory<PrivacyManager> {
  public final Provider<Application> application;

  public final Provider<UserApi> userApi;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<BuildInfo> buildInfo;

  public PrivacyManager_Factory(
      Provider<Application> application,
      Provider<UserApi> userApi,
      Provider<UserInfo> userInfoProvider,
      Provider<BuildInfo> buildInfo) {
    this.application = application;
    this.userApi = userApi;
    this.userInfoProvider = userInfoProvider;
    this.buildInfo = buildInfo;
  }

  @Override
  public PrivacyManager get() {
    return new PrivacyManager(
        application.get(),
        userApi,
        DoubleCheck.lazy(userInfoProvider),
        userInfoProvider,
        buildInfo.get());
  }
}
