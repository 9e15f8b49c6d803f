/*
 * Sets the userClient field of a ShareStoryActivity by direct assignment; ShareTask later uses
 * that client to send the story.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.api.user.UserClient;

public final class ShareStoryActivity_MembersInjector {
  public static void injectUserClient(ShareStoryActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
