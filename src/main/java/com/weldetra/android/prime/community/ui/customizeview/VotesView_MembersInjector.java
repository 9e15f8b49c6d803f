/*
 * Static helpers that assign lazily resolved UserInfo and AccountMissingHandler handles to a
 * VotesView's fields; neither object is built until the view calls get().
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public final class VotesView_MembersInjector {
  public static void injectUserInfo(VotesView instance, Lazy<UserInfo> userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandler(VotesView instance,
      Lazy<AccountMissingHandler> accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }
}
