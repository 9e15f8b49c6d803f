/*
 * Assigns a PackManager directly into an AlcPricingTransparentActivity's packManager field,
 * overwriting any earlier value.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.sticker.PackManager;

public final class AlcPricingTransparentActivity_MembersInjector {
  public static void injectPackManager(AlcPricingTransparentActivity instance,
      PackManager packManager) {
    instance.packManager = packManager;
  }
}
