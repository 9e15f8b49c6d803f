/*
 * Creates a SecurityCheck on each get() call from four injected providers. The Application and
 * BuildInfo are resolved when the check is built. RemoteConfigService is wrapped by
 * DoubleCheck.lazy, so it is resolved only on first use and then cached for that instance. The
 * PrivacyManager provider is passed unresolved, which leaves to SecurityCheck when, and how often,
 * it is obtained.
 */
package com.weldetra.android.prime.security;

import android.app.Application;

import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityCheck_Factory implements Factory<SecurityCheck> {
  public final Provider<Application> application;

  public final Provider<RemoteConfigService> remoteConfigService;

  public final Provider<BuildInfo> buildInfo;

  public final Provider<PrivacyManager> privacyManager;

  public SecurityCheck_Factory(
      Provider<Application> application,
      Provider<RemoteConfigService> remoteConfigService,
      Provider<BuildInfo> buildInfo,
      Provider<PrivacyManager> privacyManager) {
    this.application = application;
    this.remoteConfigService = remoteConfigService;
    this.buildInfo = buildInfo;
    this.privacyManager = privacyManager;
  }

  @Override
  public SecurityCheck get() {
    return new SecurityCheck(
        application.get(),
        DoubleCheck.lazy(remoteConfigService),
        buildInfo.get(),
        privacyManager);
  }
}
