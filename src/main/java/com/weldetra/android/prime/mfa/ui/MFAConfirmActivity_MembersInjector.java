/*
 * Assigns the given MFAService to the mfaService field of an MFAConfirmActivity.
 */
package com.weldetra.android.prime.mfa.ui;

import com.weldetra.android.prime.mfa.rest.MFAService;

public final class MFAConfirmActivity_MembersInjector {
  public static void injectMfaService(MFAConfirmActivity instance, MFAService mfaService) {
    instance.mfaService = mfaService;
  }
}
