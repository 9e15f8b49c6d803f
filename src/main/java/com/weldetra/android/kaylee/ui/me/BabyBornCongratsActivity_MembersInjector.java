/*
 * Sets a baby-born congratulations activity's pregnancy status manager by assigning the given
 * instance straight to its field.
 */
package com.weldetra.android.kaylee.ui.me;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;

public final class BabyBornCongratsActivity_MembersInjector {
  public static void injectPregnancyStatusManager(BabyBornCongratsActivity instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
