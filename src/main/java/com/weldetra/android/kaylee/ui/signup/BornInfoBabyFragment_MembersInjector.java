/*
 * Sets a BornInfoBabyFragment's two manager fields through static setters that write them
 * directly, so those fields must not be private.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class BornInfoBabyFragment_MembersInjector {
  public static void injectPregnancyStatusManager(
      BornInfoBabyFragment instance, PregnancyStatusManager pregnancyStatusManager) {
    // Any passed value, including null, overwrites the field unchecked.
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(BornInfoBabyFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
