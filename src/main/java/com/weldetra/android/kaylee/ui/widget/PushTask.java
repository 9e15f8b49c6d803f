/*
 * Calls Pusher.push2 from doInBackground of a raw SafeLoadingAsyncTask. A JSONException is printed
 * and dropped, and the result is always null, so callers can't tell whether the push succeeded.
 */
package com.weldetra.android.kaylee.ui.widget;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;

import org.json.JSONException;

public class PushTask extends SafeLoadingAsyncTask {
  public final Pusher pusher;

  public PushTask(FragmentActivity activity, Pusher pusher) {
    super(activity);
    this.pusher = pusher;
  }

  @Override public final Object doInBackground(Object[] objects) {
    try {
      pusher.push2();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
