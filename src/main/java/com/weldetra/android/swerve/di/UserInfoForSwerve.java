package com.weldetra.android.swerve.di;

/**
 * The signed-in user as the premium pages see it; the app's binding is UserInfoImpl.
 */
public interface UserInfoForSwerve {
  String getUserName();

  /**
   * The account's auth token, sent with premium requests.
   */
  String getAccountKey();
}
