/*
 * Static helpers that each assign one dependency (chat manager, notification helper or user info)
 * straight into a field of the given ConversationActivity, with no checks or ordering between
 * calls.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.utils.NotificationHelper;

public final class ConversationActivity_MembersInjector {

  public static void injectChatManager(ConversationActivity injectName,
      ChatManager chatManager) {
    injectName.chatManager = chatManager;
  }

  public static void injectNotificationHelper(ConversationActivity injectName,
      NotificationHelper notificationHelper) {
    injectName.notificationHelper = notificationHelper;
  }

  public static void injectUserInfo(ConversationActivity injectName,
      UserInfo userInfo) {
    // The UserInfo argument is stored in the field named user, not userInfo; a null argument is
    // written through unchanged.
    injectName.user = userInfo;
  }
}
