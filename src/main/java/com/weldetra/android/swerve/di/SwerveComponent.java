/*
 * Bundles the IapApi, user info and build info that Swerve needs.
 */
package com.weldetra.android.swerve.di;

import com.weldetra.android.swerve.rest.IapApi;

public interface SwerveComponent {
  IapApi getIapApi();

  UserInfoForSwerve getUserInfo();

  BuildConfigInfo getBuildConfigInfo();
}
