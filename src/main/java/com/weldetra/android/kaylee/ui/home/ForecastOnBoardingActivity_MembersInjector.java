/*
 * Writes the pregnancy status manager into a field of a ForecastOnBoardingActivity. That field
 * must be visible within this package.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.model.PregnancyStatusManager;

public final class ForecastOnBoardingActivity_MembersInjector {
  public static void injectPregnancyStatusManager(ForecastOnBoardingActivity instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }
}
