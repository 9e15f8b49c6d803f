/*
 * Holds the partner-invite card's dismissal count and last dismissal time in the
 * "InvitingPartnerPrefs" store. Access goes through a static memoized supplier that the
 * constructor sets, so construct an instance first.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class InvitingPartnerPrefs {

  public static Supplier<SharedPreferences> preferences;

  public InvitingPartnerPrefs(final Context context) {
    preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        return context.getSharedPreferences("InvitingPartnerPrefs",
            Context.MODE_PRIVATE);
      }
    });
  }

  // The partner-invite card's dismissals: how many, and when the last was (seconds).
  public static int getDismissCount() {
    // 0 before any dismissal.
    return preferences.get().getInt("dismissCount", 0);
  }

  /**
   * Stores the given value as it is, not an increment.
   */
  public static void setDismissCount(int count) {
    preferences.get().edit().putInt("dismissCount", count).apply();
  }

  public static long getLastDismissTime() {
    // 0 when the card has never been dismissed.
    return preferences.get().getLong("lastDismissTime", 0);
  }

  public static void setLastDismissTime(long seconds) {
    preferences.get().edit().putLong("lastDismissTime", seconds).apply();
  }
}
