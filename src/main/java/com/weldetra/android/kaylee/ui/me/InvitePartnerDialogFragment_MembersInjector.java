/*
 * Static helpers that each write one dependency, a user manager or a user client, directly into
 * the matching field of an invite-partner dialog fragment.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;

public final class InvitePartnerDialogFragment_MembersInjector {
  public static void injectUserManager(InvitePartnerDialogFragment instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserClient(InvitePartnerDialogFragment instance,
      UserClient userClient) {
    instance.userClient = userClient;
  }
}
