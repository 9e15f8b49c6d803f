/*
 * Schedules a sync job through SyncJob with a delay value of 3000; start does nothing beyond
 * calling schedule.
 */
package com.weldetra.android.kaylee.sync;

import android.content.Context;

import com.weldetra.android.kaylee.job.SyncJob;

public class PushService {
  public Pusher pusher;

  public static void schedule(Context context) {
    SyncJob.Companion companion = SyncJob.Companion;
    companion.enqueueDelayed(context, 3000L);
  }

  public static void start(Context context) {
    schedule(context);
  }
}
