package com.weldetra.android.prime.community.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

/**
 * A helper class that checks guest state. Every user is currently allowed to go on.
 */
public class GuestChecker {
  /**
   * The result never depends on the guest state, so every caller is allowed to proceed.
   */
  public static boolean checkAccount(@NonNull UserInfo userInfo,
      AccountMissingHandler handler,
      Context context) {
    userInfo.isGuest();
    return true;
  }
}
