/*
 * Three static setters copy a PrivacyManager, an MFAService and a BuildInfo into a
 * PersonalizationConfigFragment's fields. Each one writes a single field with no check, so a null
 * argument leaves that field null.
 */
package com.weldetra.android.prime.ui.widget;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.mfa.rest.MFAService;
import com.weldetra.android.prime.security.PrivacyManager;

public final class PersonalizationConfigFragment_MembersInjector {
  public static void injectPrivacyManager(PersonalizationConfigFragment instance,
      PrivacyManager value) {
    instance.privacyManager = value;
  }

  public static void injectMfaService(PersonalizationConfigFragment instance, MFAService value) {
    instance.mfaService = value;
  }

  public static void injectBuildInfo(PersonalizationConfigFragment instance, BuildInfo value) {
    instance.buildInfo = value;
  }
}
