/*
 * Maps channel type codes to lowercase store name keys in a read-only map built once; a code not
 * in the map gives null from get.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * //  2 - Amazon
 * //  5 - Target
 * //  7 - BuyBuyBaby
 */
public final class RegistryDataKt {

  private static final Map<Integer, String> storeNames = MapsKt.mapOf(
      TuplesKt.to(2, "amazon"), TuplesKt.to(5, "target"), TuplesKt.to(7, "buybuybaby"));

  public static final Map<Integer, String> getStoreNames() {
    return storeNames;
  }
}
