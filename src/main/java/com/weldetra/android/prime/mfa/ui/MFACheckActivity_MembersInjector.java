/*
 * Sets the MFAService, UserInfo and BuildInfo fields of an MFACheckActivity; each static method
 * assigns one field directly on the given instance, so those fields cannot be private.
 */
package com.weldetra.android.prime.mfa.ui;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.mfa.rest.MFAService;
import com.weldetra.android.prime.user.UserInfo;

public final class MFACheckActivity_MembersInjector {
  public static void injectMfaService(MFACheckActivity instance, MFAService mfaService) {
    instance.mfaService = mfaService;
  }

  public static void injectUserInfo(MFACheckActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectBuildInfo(MFACheckActivity instance, BuildInfo buildInfo) {
    instance.buildInfo = buildInfo;
  }
}
