/*
 * Fills the UserClient, PregnancyStatusManager and UserManager fields of an existing
 * TutorialActivity, one static setter per field. The setters are independent, so their call order
 * does not matter, and a null argument is stored as is.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class TutorialActivity_MembersInjector {
  public static void injectUserClient(TutorialActivity instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectPregnancyStatusManager(TutorialActivity instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(TutorialActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
