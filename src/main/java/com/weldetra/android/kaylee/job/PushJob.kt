/*
 * A worker that calls Pusher.push2 once, but only when the account has an auth token. A missing
 * token counts as success. A JSONException or IOException from the push is logged and returns
 * failure. WorkManager retries neither outcome.
 */
package com.weldetra.android.kaylee.job

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.sync.Pusher
import org.json.JSONException
import timber.log.Timber
import java.io.IOException

class PushJob(
  context: Context,
  workerParameters: WorkerParameters,
  private val pusher: Pusher,
  private val nurtureAccounts: NurtureAccounts
) : Worker(context, workerParameters) {

  override fun doWork(): Result {
    if (TextUtils.isEmpty(nurtureAccounts.authToken)) return Result.success()

    try {
      pusher.push2()
    } catch (e: JSONException) {
      Timber.tag(TAG).e(e.toString())
      return Result.failure()
    } catch (e: IOException) {
      Timber.tag(TAG).e(e.toString())
      return Result.failure()
    }

    return Result.success()
  }

  companion object {
    private const val TAG = "kaylee.PushJob.now"
  }

}
