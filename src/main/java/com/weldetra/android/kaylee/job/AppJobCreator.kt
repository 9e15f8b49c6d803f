/*
 * Maps job tag strings to jobs obtained from injected providers, letting the scheduler build a job
 * for each tagged request.
 */
package com.weldetra.android.kaylee.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

import javax.inject.Provider

class AppJobCreator(
    private val syncJobProvider: Provider<SyncJob>,
    private val reminderJobProvider: Provider<ReminderJob>,
    private val loggingJobProvider: Provider<LoggingJob>,
    private val registrationJobProvider: Provider<RegistrationJob>,
    private val pushJobProvider: Provider<PushJob>
) : JobCreator {

    override fun create(tag: String): Job? {

        when (tag) {
            "kaylee.SyncJob.now", "kaylee.SyncJob", "kaylee.PushJob.now_and_ad" -> return syncJobProvider.get()

            "RegistrationService" -> return registrationJobProvider.get()

            "kaylee.PushJob.now" -> return pushJobProvider.get()

            "kaylee.ReminderJob" -> return reminderJobProvider.get()

            "kaylee.LoggingService" -> return loggingJobProvider.get()

            else -> return null
        }
    }
}
