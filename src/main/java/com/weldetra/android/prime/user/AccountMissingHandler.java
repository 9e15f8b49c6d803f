/*
 * Callback for a missing account, given a Context and, in one form, an int error code.
 */
package com.weldetra.android.prime.user;

import android.content.Context;

public interface AccountMissingHandler {

  void onAccountMissingWithCode(Context context, int errorCode);

  void onAccountMissing(Context context);
}
