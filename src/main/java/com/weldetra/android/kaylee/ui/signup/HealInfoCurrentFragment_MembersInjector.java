/*
 * Hands a PregnancyStatusManager to a HealInfoCurrentFragment, storing it in the field named
 * statusManager rather than pregnancyStatusManager.
 */
package com.weldetra.android.kaylee.ui.signup;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;

public final class HealInfoCurrentFragment_MembersInjector {
  public static void injectPregnancyStatusManager(HealInfoCurrentFragment instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.statusManager = pregnancyStatusManager;
  }
}
