/*
 * Assigns GcmReceiverService's two injected fields directly, which is why those fields are
 * package-visible rather than private.
 */
package com.weldetra.android.kaylee.notification;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.squareup.pollexor.Thumbor;

public final class GcmReceiverService_MembersInjector {
  public static void injectNurtureAccounts(GcmReceiverService instance,
      NurtureAccounts nurtureAccounts) {
    instance.nurtureAccounts = nurtureAccounts;
  }

  public static void injectThumbor(GcmReceiverService instance, Thumbor thumbor) {
    instance.thumbor = thumbor;
  }
}
