/*
 * Assigns a user manager to an invite-partner card's field directly, replacing any earlier value.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.UserManager;

public final class InvitePartnerCard_MembersInjector {
  public static void injectUserManager(InvitePartnerCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
