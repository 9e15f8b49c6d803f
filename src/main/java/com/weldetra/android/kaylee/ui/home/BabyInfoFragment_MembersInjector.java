/*
 * Stores four collaborators into fields of a BabyInfoFragment instance, with one static method per
 * field. Each method is a plain assignment with no checks and no shared state.
 */
package com.weldetra.android.kaylee.ui.home;

import android.app.Application;

import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;

public final class BabyInfoFragment_MembersInjector {
  public static void injectApplication(BabyInfoFragment instance, Application application) {
    // Unlike the activity's injector, this one writes the Application into a field named
    // application rather than app.
    instance.application = application;
  }

  public static void injectArticleManager(BabyInfoFragment instance,
      ArticleManager articleManager) {
    instance.articleManager = articleManager;
  }

  public static void injectPregnancyStatusManager(BabyInfoFragment instance,
      PregnancyStatusManager pregnancyStatusManager) {
    instance.pregnancyStatusManager = pregnancyStatusManager;
  }

  public static void injectUserManager(BabyInfoFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
