/*
 * Static helpers that write a BuildInfo and a ChatService straight into the matching fields of an
 * InitChatActivity instance, with no null checks.
 */
package com.weldetra.android.blurr.chat.ui.gating;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;

public final class InitChatActivity_MembersInjector {
  public static void injectBuildInfo(InitChatActivity instance, BuildInfo buildInfo) {
    instance.buildInfo = buildInfo;
  }

  public static void injectChatService(InitChatActivity instance, ChatService chatService) {
    instance.chatService = chatService;
  }
}
