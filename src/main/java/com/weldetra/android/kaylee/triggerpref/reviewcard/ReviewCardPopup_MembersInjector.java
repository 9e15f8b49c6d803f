/*
 * Writes the given UserManager into the package-visible userManager field of a ReviewCardPopup
 * instance.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard;

import com.weldetra.android.kaylee.model.UserManager;

public final class ReviewCardPopup_MembersInjector {
  public static void injectUserManager(ReviewCardPopup instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
