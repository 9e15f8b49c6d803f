package com.weldetra.android.kaylee.ui.me;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;

/**
 * Runs logout off the main thread, then restarts the app at RootActivity.
 */
class DisconnectPartnerDialogFragment$2 extends SafeLoadingAsyncTask {
  public final DisconnectPartnerDialogFragment fragment;
  private final Context appContext;
  
  public DisconnectPartnerDialogFragment$2(DisconnectPartnerDialogFragment fragment, FragmentActivity activity) {
    super(activity);
    this.fragment = fragment;
    this.appContext = activity.getApplicationContext();
  }
  
  @Override
  public final void onResult(Object result) {
    // The base dismisses the loading dialog.
    super.onResult(result);
    Intent intent = new Intent(this.appContext, RootActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    intent.addFlags(268468224);
    this.appContext.startActivity(intent);
    this.fragment.dismissAllowingStateLoss();
  }
  
  @Override
  public final Object doInBackground(Object[] params) {
    // Logout runs in the background, so it finishes before onResult navigates.
    this.fragment.userManager.logout(null);
    return null;
  }
}
