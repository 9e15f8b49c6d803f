package com.weldetra.android.kaylee.ui;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.NurtureAccounts;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.prime.user.AccountMissingHandler;

import timber.log.Timber;

/**
 * The handler that resets the app in response to a missing account event.
 */
public class AccountMissingHandlerImpl implements AccountMissingHandler {

  public final UserManager userManager;
  public final NurtureAccounts nurtureAccounts;

  public AccountMissingHandlerImpl(
      UserManager userManager,
      NurtureAccounts nurtureAccounts) {
    this.userManager = userManager;
    this.nurtureAccounts = nurtureAccounts;
  }

  @Override
  public final void onAccountMissing(final Context context) {
    Timber.d("User account not found!");
    // Unlinking and restarting run inside the logout callback, so they happen only after logout
    // completes.
    userManager.logout(new Runnable() {
      @Override public void run() {
        nurtureAccounts.unlinkAccount();
        Intent intent = new Intent(context, RootActivity.class);
        // NEW_TASK lets a non-activity context start the activity. CLEAR_TASK drops the old back
        // stack, so the app restarts fresh at RootActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
      }
    });
  }

  /**
   * A missing account reported with an error code resets the app the same way.
   */
  @Override
  public final void onAccountMissingWithCode(final Context context, int errorCode) {
    Timber.d("User account not found, code %d", errorCode);
    onAccountMissing(context);
  }

  public final void onAccountFound() {
    // do nothing
  }
}
