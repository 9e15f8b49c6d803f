/*
 * Runs as an IntentService whose only work for each intent is to schedule LoggingJob, after
 * onCreate has filled its logger manager and log API fields from the application's component. The
 * static scheduleAlarm sets a one-shot alarm that wakes the device ten seconds later and
 * broadcasts to LogAlarmReceiver.
 */
package com.weldetra.android.kaylee.log;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.log.LogApiInternal;
import com.weldetra.android.kaylee.job.LoggingJob;

public class LoggingService  extends IntentService {

    LoggerManager loggerManager;
    LogApiInternal logApi;

    public LoggingService() {
        super("LoggingService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to follow super.onCreate and come before onHandleIntent, which runs on the
        // worker thread only after onCreate returns.
        NurtureApplication.get(this).getAppComponent().injectLoggingService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LoggingJob.Companion.schedule(this);
    }

    public static void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, LogAlarmReceiver.class);
        PendingIntent alarmIntentOnce = PendingIntent.getBroadcast(context,
                20, intent, 0);

        // The cancel matches on request code 20 and the same receiver intent, so repeated calls
        // leave one alarm, ten seconds after the latest call.
        alarmManager.cancel(alarmIntentOnce);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 10 * DateUtils.SECOND_IN_MILLIS, alarmIntentOnce);
    }
}
