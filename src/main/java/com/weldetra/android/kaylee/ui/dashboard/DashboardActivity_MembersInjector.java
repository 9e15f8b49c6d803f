/*
 * Static helpers that write a UserManager and a HomeNavMenuPref straight into a
 * DashboardActivity's fields. Each sets one field without checks, so they can run in any order.
 */
package com.weldetra.android.kaylee.ui.dashboard;

import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.HomeNavMenuPref;

public final class DashboardActivity_MembersInjector {
  /**
   * The target fields must stay visible within this package for these direct assignments to
   * compile.
   */
  public static void injectUserManager(DashboardActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectHomeNavMenuPref(DashboardActivity instance, HomeNavMenuPref homeNavMenuPref) {
    instance.homeNavMenuPref = homeNavMenuPref;
  }
}
