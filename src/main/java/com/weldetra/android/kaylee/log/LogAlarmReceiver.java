/*
 * Turns each broadcast it receives into a request to schedule the logging job.
 */
package com.weldetra.android.kaylee.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.job.LoggingJob;

public class LogAlarmReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The intent's action and extras are ignored.
    LoggingJob.Companion.schedule(context);
  }
}
