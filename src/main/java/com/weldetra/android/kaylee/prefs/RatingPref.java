/*
 * Keeps rating-prompt state in the "Rating" store: install time, dismissal, later-tap and rated
 * times, and usage count. Access goes through a static memoized supplier that the constructor
 * sets.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class RatingPref {

  public static Supplier<SharedPreferences> preferences;

  public RatingPref(final Context context) {
    preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        return context.getSharedPreferences("Rating",
            Context.MODE_PRIVATE);
      }
    });
  }

    /**
     * 0 when nothing has been stored.
     */
    public static long getInstalledAt() {
        return preferences.get().getLong("installedAt", 0);
    }

    public static void setInstalledAt(long installedAt) {
        preferences.get().edit().putLong("installedAt", installedAt).apply();
    }

    /**
     * Whether the user dismissed the rating prompt, as the server last reported it.
     */
    public static void setPromptDismissed(Boolean dismissed) {
        // Boolean.TRUE.equals turns a null argument into false, so a missing server value stores
        // false.
        preferences.get().edit().putBoolean("promptDismissed", Boolean.TRUE.equals(dismissed)).apply();
    }

    public static boolean isPromptDismissed() {
        return preferences.get().getBoolean("promptDismissed", false);
    }

    /**
     * 0 when absent; this class has no setter for it, nor for appUsageTimes.
     */
    public static long getLaterTappedAt() {
        return preferences.get().getLong("laterTappedAt", 0);
    }

    /**
     * A time rather than a flag: 0 means not rated, otherwise it holds the value given to
     * setHaveRated.
     */
    public static long getHaveRated() {
        return preferences.get().getLong("haveRated", 0);
    }

    public static void setHaveRated(long ratedAt) {
        preferences.get().edit().putLong("haveRated", ratedAt).apply();
    }

    public static int getAppUsageTimes() {
        return preferences.get().getInt("appUsageTimes", 0);
    }

}
