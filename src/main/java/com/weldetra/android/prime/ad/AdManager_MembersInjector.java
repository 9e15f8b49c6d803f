/*
 * Sets AdManager's adPrefs and adService fields by direct assignment, with one static method per
 * dependency, after the instance exists.
 */
package com.weldetra.android.prime.ad;

import com.weldetra.android.prime.ad.network.AdService;

public final class AdManager_MembersInjector {
  public static void injectAdPrefs(AdManager instance, AdPrefs adPrefs) {
    instance.adPrefs = adPrefs;
  }

  public static void injectAdService(AdManager instance, AdService adService) {
    instance.adService = adService;
  }
}
