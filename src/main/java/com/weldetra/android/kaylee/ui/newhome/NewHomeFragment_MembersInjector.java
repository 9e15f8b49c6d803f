/*
 * Assigns the user, user-client and ad manager dependencies to a NewHomeFragment through three
 * static setters that write fields directly without checks. The same DFPAdsManager type is also
 * set into BaseDFPAdsCard by that card's own setter.
 */
package com.weldetra.android.kaylee.ui.newhome;

import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager;

public final class NewHomeFragment_MembersInjector {
  public static void injectUserManager(NewHomeFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserClient(NewHomeFragment instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectDfpAdsManager(NewHomeFragment instance, DFPAdsManager dfpAdsManager) {
    instance.dfpAdsManager = dfpAdsManager;
  }
}
