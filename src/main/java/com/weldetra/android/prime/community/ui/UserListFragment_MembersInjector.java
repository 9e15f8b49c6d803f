/*
 * Static setters that each assign one dependency straight into a UserListFragment field, with no
 * checks, so they can run in any order.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

/**
 * Fields are written directly, so they must stay non-private within this package, and a null
 * argument is stored as given.
 */
public final class UserListFragment_MembersInjector {
  public static void injectAccountMissingHandler(UserListFragment instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  /**
   * The value arrives as userGroupService but is stored in the groupService field.
   */
  public static void injectGroupService(UserListFragment instance,
      GroupService userGroupService) {
    instance.groupService = userGroupService;
  }

  public static void injectUserInfo(UserListFragment instance,
      UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
