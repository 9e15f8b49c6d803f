/*
 * Supplies the private "pregnancy_cache" SharedPreferences from the stored context each time get
 * is called.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.google.common.base.Supplier;

class PreferencesSupplier implements Supplier {
  public final Context context;

  public PreferencesSupplier(Context context) {
    this.context = context;
  }

  @Override
  public final Object get() {
    return context.getSharedPreferences("pregnancy_cache", Context.MODE_PRIVATE);
  }
}
