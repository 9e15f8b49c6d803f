/*
 * Sets the userInfo dependency on a PremiumStatusView instance by writing its field directly from
 * outside the view.
 */
package com.weldetra.android.swerve.widget;

import com.weldetra.android.swerve.di.UserInfoForSwerve;

public final class PremiumStatusView_MembersInjector {
  public static void injectUserInfo(PremiumStatusView instance, UserInfoForSwerve userInfo) {
    instance.userInfo = userInfo;
  }
}
