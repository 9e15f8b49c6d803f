package com.weldetra.android.kaylee.log

import android.content.Intent
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.job.LoggingJob
import com.weldetra.log.Blaster
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SignedIn
import java.util.UUID
import java.util.concurrent.Executors

/** Logged events go into the log table and LoggingJob uploads them once. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsUploadTest {
  companion object {
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  private val app get() = RuntimeEnvironment.getApplication() as NurtureApplication
  /**
   * Counts only ENQUEUED work with the job's tag, so earlier finished or cancelled runs do not
   * count.
   */
  private fun queued() = WorkManager.getInstance(app).getWorkInfosByTag("kaylee.LoggingService").get()
    .count { it.state == WorkInfo.State.ENQUEUED }

  /**
   * LoggingJob waits for a connected network, which Robolectric's WorkManager never sees; this runs
   * the app's job, built by its worker factory, as WorkManager does once the phone is online.
   */
  private fun runLoggingJob() {
    val executor = Executors.newSingleThreadExecutor()
    val factory = app.workManagerConfiguration.workerFactory
    // A random id, no input data, the job's tag, run attempt 0 and one single-thread executor for
    // both background and task work. The progress and foreground updaters hand back futures that
    // are never completed.
    val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf("kaylee.LoggingService"),
      WorkerParameters.RuntimeExtras(), 0, executor, WorkManagerTaskExecutor(executor), factory,
      ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() })
    // createWorkerWithDefaultFallback takes the factory's worker and, when that is null, builds
    // one from the class name by reflection; the cast fails if another type comes back.
    val job = factory.createWorkerWithDefaultFallback(app, LoggingJob::class.java.name, params)!!
    // doWork runs on the test thread, so its Result is known when it returns.
    assertEquals(ListenableWorker.Result.success(), (job as LoggingJob).doWork())
  }

  @Test fun loggedEventsAreUploadedOnce() {
    val user = SignedIn.user()
    SignedIn.runWorkManager()
    val standIn = server.StandIn.start()
    fun uploaded() = synchronized(standIn) {
      standIn.logRows.map { it["row"].asJsonObject }.filter { it["event_name"]?.asString == "button_click_kick_start" }
    }
    fun unsent() = app.userManager.dbModel.readableDatabase2
      .rawQuery("select id from log where removed=0 and data like '%button_click_kick_start%'", null).use { it.count }

    Blaster.logEvent("button_click_kick_start", mapOf("page_source" to "tool"))
    SignedIn.idleUntil { unsent() == 1 && queued() == 1 } // stored, and the upload job waits
    runLoggingJob()
    // single() fails if the event was uploaded twice or not at all.
    val row = uploaded().single()
    assertEquals(user.id, row["user_id"].asString)
    assertEquals("tool", row["page_source"].asString)
    assertEquals(0, unsent())

    // The log alarm schedules the job again; the sent rows stay sent.
    LogAlarmReceiver().onReceive(app, Intent())
    // Waits for the alarm to enqueue the job again before the second run.
    SignedIn.idleUntil { queued() == 1 }
    runLoggingJob()
    // Still one row: the second run found nothing left to send.
    assertEquals(1, uploaded().size)
  }
}
