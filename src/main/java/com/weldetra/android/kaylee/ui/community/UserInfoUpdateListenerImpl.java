/*
 * Copies community profile edits into the app's stored user preferences. Five handlers each write
 * one string into the shared preferences held by UserPref and apply it. Profile image changes go
 * through UserPref's own setter instead.
 */
package com.weldetra.android.kaylee.ui.community;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;

public class UserInfoUpdateListenerImpl implements OnUserInfoUpdateListener {
  UserPref userPref;

  public UserInfoUpdateListenerImpl(Context context) {
    userPref = new UserPref(context);
  }

  /**
   * Values are passed straight through, null included, under the keys UserPref reads.
   */
  @Override public void onFirstNameChanged(String firstName) {
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // readers see the new value immediately even before it is saved.
    UserPref.preferences.get().edit().putString("first_name", firstName).apply();
  }

  @Override public void onLastNameChanged(String lastName) {
    UserPref.preferences.get().edit().putString("last_name", lastName).apply();
  }

  @Override public void onBioChanged(String bio) {
    UserPref.preferences.get().edit().putString("bio", bio).apply();
  }

  @Override public void onLocationChanged(String location) {
    UserPref.preferences.get().edit().putString("location", location).apply();
  }

  @Override public void onBackgroundImageChanged(String backgroundImage) {
    UserPref.preferences.get().edit().putString("background_image", backgroundImage).apply();
  }

  @Override public void onProfileImageChanged(String profileImage) {
    userPref.setProfileImageUrl(profileImage);
  }
}
