/*
 * Static helpers that assign a chat lifecycle manager and a chat manager directly into the
 * matching fields of a given CommunityHomeRnFragment, one field per method, with no checks.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.chat.ChatManager;

public final class CommunityHomeRnFragment_MembersInjector {
  public static void injectChatLifecycleManager(CommunityHomeRnFragment instance,
      ChatLifecycleManager chatLifecycleManager) {
    instance.chatLifecycleManager = chatLifecycleManager;
  }

  public static void injectChatManager(CommunityHomeRnFragment instance,
      ChatManager chatManager) {
    instance.chatManager = chatManager;
  }
}
