/*
 * Answers both user-info interfaces from stored UserPref values and the NurtureAccounts object.
 * The session token and email both read getEmail, the user name and nickname both read
 * getFirstName, and the account key is the accounts' auth token.
 */
package com.weldetra.android.kaylee.ui.community;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.di.UserInfoForSwerve;

public class UserInfoImpl implements UserInfo, UserInfoForSwerve {

  public final NurtureAccounts accounts;

  public final UserPref userPref;

  public UserInfoImpl(Context context, NurtureAccounts accounts) {
    this.accounts = accounts;
    userPref = new UserPref(context);
  }

  @Override public String getSessionToken() {
    return userPref.getEmail();
  }

  @Override public String getUserName() {
    return userPref.getFirstName();
  }

  @Override public String getAccountKey() {
    return accounts.getAuthToken();
  }

  @Override public String getId() {
    return userPref.getUserId();
  }

  @Override public boolean isPushNotificationEnabled() {
    // The flag is stored as an int; any nonzero value means enabled, and a missing key reads as 0,
    // so false.
    return UserPref.preferences.get().getInt("receive_push_notification", 0) != 0;
  }

  @Override public String getNickname() {
    return userPref.getFirstName();
  }

  @Override public String getEmail() {
    return userPref.getEmail();
  }

  @Override public String getBackgroundImage() {
    // Null when no background image has been stored.
    return UserPref.preferences.get().getString("background_image", null);
  }

  /**
   * A guest has no stored user id.
   */
  @Override public boolean isGuest() {
    return getId() == null;
  }

  @Override public void refresh() {

  }

  @Override public void clear() {

  }
}
