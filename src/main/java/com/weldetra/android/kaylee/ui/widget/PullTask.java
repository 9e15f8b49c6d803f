/*
 * Calls Puller.pull from doInBackground. An IOException is printed and dropped, so the task always
 * returns null whether or not the pull succeeded.
 */
package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.ui.signin.ResetPasswordActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;

import java.io.IOException;

public class PullTask extends SafeLoadingAsyncTask<Object, Void, Object> {
  public final Puller puller;

  public PullTask(ResetPasswordActivity activity, Puller puller) {
    super(activity);
    this.puller = puller;
  }

  @Override public final Object doInBackground(Object... objects) {
    try {
      puller.pull();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
