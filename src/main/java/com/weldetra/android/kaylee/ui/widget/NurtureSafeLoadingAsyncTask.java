package com.weldetra.android.kaylee.ui.widget;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;

import retrofit2.Response;

/**
 * One API request with a loading dialog. The dialog is shown before startRequest runs and stays up
 * until the callback from getCallback has answered; then onSuccess or onFailure runs, and onFinish
 * last.
 */
public abstract class NurtureSafeLoadingAsyncTask<T extends NurtureBaseResponse>
    extends SafeLoadingAsyncTask<Void, Void, Void> {

  private BaseCallback<T> callback;

  public NurtureSafeLoadingAsyncTask(FragmentActivity activity) {
    super(activity);
  }

  /**
   * Sends the request, handing getCallback() to it.
   */
  public abstract void startRequest();

  public void onSuccess(T response, Response rawResponse) {
  }

  public void onFailure(Throwable error) {
  }

  public void onFinish() {
  }

  public BaseCallback<T> getCallback() {
    if (callback == null) {
      callback = new BaseCallback<T>() {
        @Override public void onSuccess(T response, Response data) {
          dismissLoading();
          if (isActivityValid(activity)) {
            NurtureSafeLoadingAsyncTask.this.onSuccess(response, data);
          }
          onFinish();
        }

        @Override public void onError(Throwable error) {
          dismissLoading();
          if (isActivityValid(activity)) {
            NurtureSafeLoadingAsyncTask.this.onFailure(error);
          }
          onFinish();
        }
      };
    }
    return callback;
  }

  @Override protected Void doInBackground(Void... params) {
    startRequest();
    return null;
  }

  /**
   * The request is still running when the background step ends, so the dialog stays up here.
   */
  @Override public void onResult(Void result) {
  }

  private void dismissLoading() {
    if (loadingFragment != null) {
      loadingFragment.dismissAllowingStateLoss();
      loadingFragment = null;
    }
  }
}
