package com.weldetra.android.kaylee.ui.community;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;

/**
 * Copies each profile change from the community screens into the local UserPref.
 */
public class UserInfoUpdateListenerImpl implements OnUserInfoUpdateListener {
  UserPref userPref;

  /**
   * One UserPref per listener, made from the given context.
   */
  public UserInfoUpdateListenerImpl(Context context) {
    userPref = new UserPref(context);
  }

  /**
   * Values are passed straight through, null included.
   */
  @Override public void onNicknameUpdated(String nickname) {
    userPref.setNickname(nickname);
  }

  @Override public void onAvatarUpdated(String avatarUrl) {
    userPref.setAvatarUrl(avatarUrl);
  }

  @Override public void onBirthdayUpdated(String birthDate) {
    userPref.setBirthday(birthDate);
  }

  @Override public void onLocationUpdated(String location) {
    userPref.setLocation(location);
  }

  @Override public void onBioUpdated(String bio) {
    userPref.setBio(bio);
  }

  @Override public void onGenderUpdated(String gender) {
    userPref.setGender(gender);
  }
}
