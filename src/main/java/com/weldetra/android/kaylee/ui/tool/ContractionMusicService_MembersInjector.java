/*
 * Writes a TimerPref into the pref field of a ContractionMusicService, replacing any earlier value
 * unchecked.
 */
package com.weldetra.android.kaylee.ui.tool;

import com.weldetra.android.kaylee.prefs.TimerPref;

public final class ContractionMusicService_MembersInjector {
  public static void injectTimerPref(ContractionMusicService instance, TimerPref timerPref) {
    instance.pref = timerPref;
  }
}
