/*
 * Static helpers that each assign one dependency straight into an AlertActivity field.
 */
package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager;

public final class AlertActivity_MembersInjector {
  /**
   * Writes the field directly rather than through a setter, so it replaces whatever value the
   * activity already held.
   */
  public static void injectUserManager(AlertActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNativoAdsManager(AlertActivity instance,
      NurtureNativoAdsManager nativoAdsManager) {
    instance.nativoAdsManager = nativoAdsManager;
  }
}
