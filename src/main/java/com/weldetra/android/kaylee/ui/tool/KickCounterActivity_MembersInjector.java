/*
 * Writes a TimerPref into the pref field of a KickCounterActivity, without any null check.
 */
package com.weldetra.android.kaylee.ui.tool;

import com.weldetra.android.kaylee.prefs.TimerPref;

public final class KickCounterActivity_MembersInjector {
  public static void injectTimerPref(KickCounterActivity instance, TimerPref timerPref) {
    instance.pref = timerPref;
  }
}
