/*
 * Fills five dependency fields of a HomeViewModel through static methods, each assigning one
 * argument to one field. A call overwrites whatever the field already held. No method takes a lock
 * or checks for null, so the caller decides both the timing and the values.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.kaylee.api.BryoAPI;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class HomeViewModel_MembersInjector {
  public static void injectBryoApi(HomeViewModel instance, BryoAPI bryoApi) {
    instance.bryoApi = bryoApi;
  }

  public static void injectUserManager(HomeViewModel instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectPregnancyStatusManager(HomeViewModel instance, PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  /**
   * This setter is independent of the other four. Skipping it leaves only this field unset.
   */
  public static void injectRnUserPlanManager(HomeViewModel instance, RNUserPlanManager rnUserPlanManager) {
    instance.rnUserPlanManager = rnUserPlanManager;
  }

  public static void injectUserClient(HomeViewModel instance, UserClient userClient) {
    instance.userClient = userClient;
  }
}
