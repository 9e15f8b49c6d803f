/*
 * Assigns a user manager to a future card; any later call overwrites it.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.UserManager;

public final class FutureCard_MembersInjector {
  public static void injectUserManager(FutureCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
