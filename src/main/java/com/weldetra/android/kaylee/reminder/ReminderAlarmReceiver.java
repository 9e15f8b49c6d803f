/*
 * onReceive does no work of its own: it hands the context and the unchanged received intent
 * straight to ReminderJob's enqueueWithIntent, so the reminder is handled in that job.
 */
package com.weldetra.android.kaylee.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.job.ReminderJob;

/**
 * Forwards received reminder alarms to {@link ReminderJob}.
 */
public class ReminderAlarmReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    ReminderJob.Companion companion = ReminderJob.Companion;
    companion.enqueueWithIntent(context, intent);
  }
}
