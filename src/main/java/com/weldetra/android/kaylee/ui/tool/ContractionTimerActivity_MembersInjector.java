/*
 * Writes a TimerPref into the pref field of a ContractionTimerActivity, without any null check.
 */
package com.weldetra.android.kaylee.ui.tool;

import com.weldetra.android.kaylee.prefs.TimerPref;

public final class ContractionTimerActivity_MembersInjector {
  public static void injectTimerPref(ContractionTimerActivity instance, TimerPref timerPref) {
    instance.pref = timerPref;
  }
}
