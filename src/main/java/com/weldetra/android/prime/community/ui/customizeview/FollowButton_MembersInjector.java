/*
 * Assigns FollowButton's dependency fields, one static method per field, so an injector can fill
 * an instance after construction. The account-missing handler arrives wrapped in Lazy, which
 * defers creating it until its first use.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public final class FollowButton_MembersInjector {
  public static void injectGroupService(FollowButton instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectUserInfo(FollowButton instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandler(
      FollowButton instance, Lazy<AccountMissingHandler> accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }
}
