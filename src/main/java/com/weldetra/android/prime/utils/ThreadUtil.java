package com.weldetra.android.prime.utils;

import android.os.AsyncTask;
import android.os.Looper;

public class ThreadUtil {

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Cancels a task that is still pending or running; a null or finished task is left alone.
   */
  public static void cancelTask(AsyncTask<?, ?, ?> task) {
    if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
      task.cancel(true);
    }
  }
}
