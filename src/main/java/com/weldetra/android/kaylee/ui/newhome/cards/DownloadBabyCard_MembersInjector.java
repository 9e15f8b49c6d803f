/*
 * Fills a download-baby card's context and user manager fields, one static setter per dependency.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;

import com.weldetra.android.kaylee.model.UserManager;

public final class DownloadBabyCard_MembersInjector {
  public static void injectContext(DownloadBabyCard instance, Context context) {
    instance.context = context;
  }

  /**
   * Independent of injectContext; callers may run either one first.
   */
  public static void injectUserManager(DownloadBabyCard instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
