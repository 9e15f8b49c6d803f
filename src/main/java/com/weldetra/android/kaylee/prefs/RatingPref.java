package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * Static access to the "Rating" file. The supplier is null until an instance is built.
 */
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
     * 0 when nothing has been stored. This class only reads the value.
     */
    public static long getInstalledAt() {
        return preferences.get().getLong("installedAt", 0);
    }

}
