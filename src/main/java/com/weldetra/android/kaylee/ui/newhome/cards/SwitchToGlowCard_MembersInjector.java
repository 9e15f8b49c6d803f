/*
 * Writes a SwitchToGlowCard's context, user manager and pregnancy status manager into its fields,
 * each through its own static method that touches nothing else.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class SwitchToGlowCard_MembersInjector {
  public static void injectContext(SwitchToGlowCard instance, Context context) {
    instance.context = context;
  }

  public static void injectUserManager(SwitchToGlowCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * The argument is stored as given, without a null check, replacing any earlier value.
   */
  public static void injectPregnancyStatusManager(SwitchToGlowCard instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
