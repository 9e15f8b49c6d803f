/*
 * Keeps a lazily opened handle to the private "NativeStorage" shared preferences in a static
 * memoized supplier. Each construction replaces that static supplier, and the preferences are
 * opened only on the supplier's first get.
 */
package com.weldetra.android.prime.community.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class NativeStoragePrefs {

  public static Supplier<SharedPreferences> sharedPrefsSupplier;

  public NativeStoragePrefs(final Context context) {
    sharedPrefsSupplier = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        SharedPreferences prefs = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        return prefs;
      }
    });
  }
}
