/*
 * Handles exceptions from native module calls. A JavascriptException is logged and the React
 * context is recreated on the main thread, up to three times within a burst of crashes less than
 * three seconds apart. Any other exception, or a fourth crash in the burst, is rethrown wrapped in
 * a RuntimeException.
 */
package com.weldetra.android.freeway.rn;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.JavascriptException;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;

public class RNExceptionHandler implements NativeModuleCallExceptionHandler {
  public final ReactInstanceManagerProvider reactInstanceManagerProvider;
  public final IAppInfo appInfo;

  public int consecutiveCrashCount = 0;
  public long lastCrashTime = 0L;

  public RNExceptionHandler(
      ReactInstanceManagerProvider reactInstanceManagerProvider, IAppInfo appInfo) {
    this.appInfo = appInfo;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
  }

  @Override
  public final void handleException(Exception e) {
    long currentCrashTime = System.currentTimeMillis();
    // Example: crashes at 0, 1000 and 2000 ms raise the count to 3, so a crash at 2500 ms is
    // rethrown. A crash at 5100 ms comes more than 3000 ms after the last handled one, so it
    // resets the count and is handled. Because lastCrashTime starts at 0, the first crash always
    // resets the count.
    if (currentCrashTime - lastCrashTime > 3000) {  // Reset the crash count if last crash happened more than 3 seconds ago
      consecutiveCrashCount = 0;
    }

    if (e instanceof JavascriptException && consecutiveCrashCount < 3) {   // if we have crashed less than 3 times in last 3 seconds, recreate JS context
      lastCrashTime = currentCrashTime;
      consecutiveCrashCount++;
      appInfo.logException(e);
      // Recreation is posted to the main looper instead of running on the calling thread.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override public void run() {
          ReactInstanceManager manager = reactInstanceManagerProvider.getReactInstanceManager();
          manager.recreateReactContextInBackground();
        }
      });
    } else {
      throw new RuntimeException(e);
    }
  }
}
