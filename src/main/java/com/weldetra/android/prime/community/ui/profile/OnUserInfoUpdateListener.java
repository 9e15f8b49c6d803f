package com.weldetra.android.prime.community.ui.profile;

/**
 * Told of each profile field that the server changed after the profile editor saved, so the app
 * can keep its own copy of the user in step. Values may be null.
 */
public interface OnUserInfoUpdateListener {
  void onFirstNameChanged(String firstName);

  void onLastNameChanged(String lastName);

  void onBioChanged(String bio);

  void onLocationChanged(String location);

  void onBackgroundImageChanged(String backgroundImage);

  void onProfileImageChanged(String profileImage);
}
