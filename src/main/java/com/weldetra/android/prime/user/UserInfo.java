package com.weldetra.android.prime.user;

/**
 * The signed-in user as the forum and chat see it; the app's binding is UserInfoImpl.
 */
public interface UserInfo {
  String getId();

  String getNickname();

  String getEmail();

  String getSessionToken();

  String getBackgroundImage();

  boolean isGuest();

  boolean isPushNotificationEnabled();

  void refresh();

  void clear();
}
