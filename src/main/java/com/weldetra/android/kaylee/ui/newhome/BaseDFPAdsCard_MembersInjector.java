/*
 * Assigns the two ad manager dependencies into a BaseDFPAdsCard with static setters; each call
 * overwrites its field with the given reference, without null checks.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager;

public final class BaseDFPAdsCard_MembersInjector {
  public static void injectDfpAdsManager(BaseDFPAdsCard instance, DFPAdsManager dfpAdsManager) {
    instance.dfpAdsManager = dfpAdsManager;
  }

  public static void injectNurtureNativoAdsManager(BaseDFPAdsCard instance,
      NurtureNativoAdsManager nativoAdsManager) {
    // The parameter name differs from the field name, but the value still lands in
    // nativoAdsManager.
    instance.nativoAdsManager = nativoAdsManager;
  }
}
