/*
 * Writes a given UserManager straight into an EmailUsHelper's userManager field from outside the
 * class.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.model.UserManager;

public final class EmailUsHelper_MembersInjector {
  public static void injectUserManager(EmailUsHelper instance, UserManager userManager) {
    // A null argument is stored unchanged.
    instance.userManager = userManager;
  }
}
