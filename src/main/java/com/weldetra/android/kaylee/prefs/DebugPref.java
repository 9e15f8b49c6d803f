/*
 * Write-only switches in the "Debug" preference store, reached through a static memoized supplier
 * that the constructor sets. Each setter writes one boolean and commits it with
 * SharedPreferences.apply, which saves to disk asynchronously.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class DebugPref {

  public static Supplier<SharedPreferences> preferences;

  /**
   * Replaces the static supplier, so the most recently built instance's context is used; construct
   * one before calling any setter.
   */
  public DebugPref(final Context context) {
    preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        return context.getSharedPreferences("Debug",
            Context.MODE_PRIVATE);
      }
    });
  }

  // Debug switches that force the older home's cards to show; a card clears its switch when the
  // user acts on it.
  public static void setDailyPollDebugFlag(boolean on) {
    preferences.get().edit().putBoolean("dailyPollDebugFlag", on).apply();
  }

  public static void setRatingDismissed(boolean on) {
    preferences.get().edit().putBoolean("ratingDismissed", on).apply();
  }

  public static void setGlowBannerDismissed(boolean on) {
    preferences.get().edit().putBoolean("glowBannerDismissed", on).apply();
  }

  public static void setPostpartumBannerDismissed(boolean on) {
    preferences.get().edit().putBoolean("postpartumBannerDismissed", on).apply();
  }
}
