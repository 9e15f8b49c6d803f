package com.weldetra.android.kaylee.ui.alert;

import com.weldetra.android.kaylee.model.UserManager;

public final class AlertActivity_MembersInjector {
  /**
   * Assigns the field directly, so userManager must not be private.
   */
  public static void injectUserManager(AlertActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
