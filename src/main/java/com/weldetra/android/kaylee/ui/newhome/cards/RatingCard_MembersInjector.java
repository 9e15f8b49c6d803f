/*
 * Hands a RatingCard its five dependencies, one static method per dependency, each writing its
 * argument straight into the matching field. The methods share no state, so their order does not
 * matter, and a later call replaces whatever an earlier one wrote.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;

public final class RatingCard_MembersInjector {
  /**
   * No null check is made, so passing null leaves the field null.
   */
  public static void injectContext(RatingCard instance, Context context) {
    instance.context = context;
  }

  public static void injectEmailUsHelper(RatingCard instance, EmailUsHelper emailUsHelper) {
    instance.emailUsHelper = emailUsHelper;
  }

  public static void injectUserClient(RatingCard instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectUserManager(RatingCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(RatingCard instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
