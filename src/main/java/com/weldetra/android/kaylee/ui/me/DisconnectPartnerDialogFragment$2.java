package com.weldetra.android.kaylee.ui.me;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.ui.RootActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;

/**
 * Runs logout off the main thread, then restarts the app at RootActivity.
 */
class DisconnectPartnerDialogFragment$2 extends SafeLoadingAsyncTask {
  public final DisconnectPartnerDialogFragment fragment;
  
  public DisconnectPartnerDialogFragment$2(DisconnectPartnerDialogFragment fragment, FragmentActivity activity) {
    super(activity);
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object result) {
    // The base dismisses the loading dialog.
    super.onResult(result);
    Intent intent = new Intent(this.fragment.getActivity(), RootActivity.class);
    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
    intent.addFlags(268468224);
    this.fragment.getActivity().startActivity(intent);
    this.fragment.dismissAllowingStateLoss();
  }
  
  @Override
  public final Object doInBackground(Object[] params) {
    // Logout runs in the background, so it finishes before onResult navigates.
    this.fragment.userManager.logout(null);
    return null;
  }
}
