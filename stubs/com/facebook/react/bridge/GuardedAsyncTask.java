// Stand-in for React Native (com.facebook.react.bridge.GuardedAsyncTask): an AsyncTask whose exceptions go to the
// context's exception handler.
package com.facebook.react.bridge;

import android.os.AsyncTask;

public abstract class GuardedAsyncTask<Params, Progress> extends AsyncTask<Params, Progress, Void> {
  private final ReactContext reactContext;

  protected GuardedAsyncTask(ReactContext reactContext) {
    this.reactContext = reactContext;
  }

  @Override
  protected final Void doInBackground(Params... params) {
    try {
      doInBackgroundGuarded(params);
    } catch (RuntimeException e) {
      reactContext.handleException(e);
    }
    return null;
  }

  protected abstract void doInBackgroundGuarded(Params... params);
}
