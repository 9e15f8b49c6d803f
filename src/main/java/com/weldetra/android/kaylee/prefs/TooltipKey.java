/*
 * Stores a set of tooltip keys in a private "tooltip" preferences file, which is opened lazily
 * through a memoized supplier on the first write.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.Set;

public class TooltipKey {
  private static final String KEY_PREFS_NAME = "tooltip";

  /**
   * This field is static, so each construction replaces the supplier for every instance. setKeys
   * throws a NullPointerException until at least one TooltipKey has been built.
   */
  public static Supplier<SharedPreferences> prefsSupplier;

  public TooltipKey(final Context context) {
    this.prefsSupplier = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override
      public SharedPreferences get() {
        return context.getSharedPreferences(KEY_PREFS_NAME, Context.MODE_PRIVATE);
      }
    });
  }

  /**
   * The tooltips the server says the user has already seen.
   */
  public void setKeys(Set<String> keys) {
    prefsSupplier.get().edit().putStringSet("keys", keys).apply();
  }
}
