package com.weldetra.android.kaylee.utils;

import android.app.Application;
import android.os.AsyncTask;

import androidx.compose.material.ripple.PostedTaskRunnable;

/**
 * Looks up the advertising id off the main thread and stores it in the "Ads" preferences.
 */
public class AdsUtil {

  public static void fetchAdsIdAsync(Application application) {
    AsyncTask.THREAD_POOL_EXECUTOR.execute(new PostedTaskRunnable(application, 12));
  }
}
