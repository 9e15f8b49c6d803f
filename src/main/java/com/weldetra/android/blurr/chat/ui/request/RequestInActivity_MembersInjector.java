/*
 * Static setters that assign each of four dependencies directly onto a RequestInActivity
 * instance's fields. The caller supplies every value and picks the order.
 */
package com.weldetra.android.blurr.chat.ui.request;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

/**
 * Stateless: calling a setter again simply overwrites the field with the new value.
 */
public final class RequestInActivity_MembersInjector {
  public static void injectUserInfo(RequestInActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandler(RequestInActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  public static void injectGroupService(RequestInActivity instance,
      GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectChatManager(RequestInActivity instance,
      ChatManager chatManager) {
    instance.chatManager = chatManager;
  }
}
