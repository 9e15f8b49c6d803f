/*
 * Sets a PostpartumBabyCard's context and user manager by writing each straight into its field, so
 * the two calls are independent and can run in either order.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

public final class PostpartumBabyCard_MembersInjector {
  public static void injectContext(PostpartumBabyCard instance, Context context) {
    instance.context = context;
  }

  public static void injectUserManager(PostpartumBabyCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
