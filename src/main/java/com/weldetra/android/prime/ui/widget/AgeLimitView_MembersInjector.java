/*
 * Assigns a BuildInfo and a UserInfo to an AgeLimitView's fields through two static setters, one
 * dependency per call.
 */
package com.weldetra.android.prime.ui.widget;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.UserInfo;

public final class AgeLimitView_MembersInjector  {
  public static void injectBuildInfo(AgeLimitView instance, BuildInfo value) {
    instance.buildInfo = value;
  }

  public static void injectUserInfo(AgeLimitView instance, UserInfo value) {
    instance.userInfo = value;
  }
}
