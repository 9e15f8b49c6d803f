/*
 * Stores a UserManager into the given TutorialCard's field, unchecked and overwriting any previous
 * value.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.model.UserManager;

public final class TutorialCard_MembersInjector {
  public static void injectUserManager(TutorialCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
