/*
 * Runs a full sync for a signed-in account: it pushes local changes, pulls server data, then
 * schedules LoggingJob and checks for bundle updates. enqueueDelayed queues a one-off run and
 * replaces any queued one-off run under the tag TAG plus ".now". schedulePeriodicSync keeps one
 * periodic run under the unique name TAG, and both paths run the same doWork.
 */
package com.weldetra.android.kaylee.job

import android.content.Context
import android.text.TextUtils
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

class SyncJob(
  context: Context, workerParameters: WorkerParameters,
  private val nurtureAccounts: NurtureAccounts,
  private val pusher: Pusher,
  private val puller: Puller,
  private val bundleManager: BundleManager,
  dfpAdsManager: DFPAdsManager?,
) : Worker(context, workerParameters) {

  companion object {

    private const val TAG = "kaylee.SyncJob"
    /**
     * A delay of 0 runs as soon as WorkManager allows. Unlike the periodic request, this one-off
     * request has no network constraint.
     */
    fun enqueueDelayed(context: Context, delayMillis: Long) {
      val work = OneTimeWorkRequestBuilder<SyncJob>()
        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
        .addTag("${TAG}.now")
        .build()

      val wm = WorkManager.getInstance(context)
      wm.cancelAllWorkByTag("${TAG}.now")
      wm.enqueue(work)
    }

    /**
     * Every 5 hours while a network is connected; kept when one is already scheduled under TAG.
     */
    fun schedulePeriodicSync(context: Context) {
      val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
      val work = PeriodicWorkRequest.Builder(SyncJob::class.java, 5, TimeUnit.HOURS)
        .addTag(TAG).setConstraints(constraints).build()
      WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.KEEP, work)
    }
  }

  override fun doWork(): Result {
    Timber.d("In syncing...")
    // isEmpty is true for null or empty, so a missing token ends the run as success without any
    // sync being attempted.
    if (TextUtils.isEmpty(nurtureAccounts.getAuthToken())) {
      // User didn't log in. exiting
      return Result.success()
    } else {
      // Push runs before pull. If either throws, the later steps are skipped, including LoggingJob
      // scheduling and the update check.
      try {
        pusher.push2()
        puller.pull()
        LoggingJob.schedule(applicationContext)
        bundleManager.checkForUpdate()
      } catch (e: JSONException) {
        Timber.tag(TAG).e(e.toString())
        return Result.failure()
      } catch (e: IOException) {
        Timber.tag(TAG).e(e.toString())
        return Result.failure()
      }

      return Result.success()
    }
  }

}
