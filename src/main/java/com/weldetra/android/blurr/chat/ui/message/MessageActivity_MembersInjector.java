/*
 * Static setters that each write one dependency straight into a field of a MessageActivity
 * instance, with no null check or copying. The caller supplies every value and picks the call
 * order. ChatService and AccountMissingHandler each have two target fields, so both setters must
 * be called to fill both.
 */
package com.weldetra.android.blurr.chat.ui.message;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.NotificationHelper;

/**
 * Holds no state and has only static methods, so nothing here keeps track of which fields have
 * already been set.
 */
public final class MessageActivity_MembersInjector {
  public static void injectPhotoStore(MessageActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectUserInfo(MessageActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectAccountMissingHandler(MessageActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler = accountMissingHandler;
  }

  public static void injectGroupService(MessageActivity instance, GroupService groupService) {
    instance.groupService = groupService;
  }

  public static void injectChatService(MessageActivity instance, ChatService chatService) {
    instance.chatService = chatService;
  }

  /** The Kotlin screen's own fields (@Inject chatService2, accountMissingHandler2). */
  public static void injectChatService2(MessageActivity instance, ChatService chatService) {
    // Writes the second chat service field only. injectChatService fills the first, and each field
    // stays unset until its own setter runs.
    instance.chatService2 = chatService;
  }

  public static void injectAccountMissingHandler2(MessageActivity instance,
      AccountMissingHandler accountMissingHandler) {
    instance.accountMissingHandler2 = accountMissingHandler;
  }

  public static void injectChatManager(MessageActivity instance, ChatManager chatManager) {
    instance.chatManager = chatManager;
  }

  public static void injectNotificationHelper(MessageActivity instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
