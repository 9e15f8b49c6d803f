/*
 * Assigns a user client and a user manager to a partner-disconnect dialog fragment's fields; each
 * method sets one field, and the two do not depend on each other.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;

public final class DisconnectPartnerDialogFragment_MembersInjector  {
  public static void injectUserClient(DisconnectPartnerDialogFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(DisconnectPartnerDialogFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
