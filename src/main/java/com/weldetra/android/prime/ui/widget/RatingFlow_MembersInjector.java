/*
 * Static setters put a BuildInfo and two Dagger Lazy wrappers into a RatingFlow's fields.
 */
package com.weldetra.android.prime.ui.widget;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.UserInfo;

import dagger.Lazy;

public final class RatingFlow_MembersInjector {
  public static void injectBuildInfo(RatingFlow instance, BuildInfo value) {
    instance.buildInfo = value;
  }

  /**
   * The Lazy itself is stored, so the plan manager is only obtained when the flow calls get() on
   * it.
   */
  public static void injectUserPlanManager(RatingFlow instance,
      Lazy<RNUserPlanManager> value) {
    instance.lazyPremiumManager = value;
  }

  public static void injectUserInfo(RatingFlow instance, Lazy<UserInfo> value) {
    instance.lazyUserInfo = value;
  }
}
