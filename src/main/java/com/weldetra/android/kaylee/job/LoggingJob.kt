/*
 * Uploads rows from the local log table in batches, then trims the table. schedule queues a run
 * with a five-second delay that needs a connected network. doWork holds a lock on the shared
 * LoggerManager for the whole upload. In each pass it reads up to 50 rows with removed=0 and sends
 * their parsed data as log_list through logApi.sync. When the reply's rc is 0, it marks those rows
 * removed.
 */
package com.weldetra.android.kaylee.job

import android.content.Context
import android.database.DatabaseUtils
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.weldetra.android.kaylee.api.base.APIParameter
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import com.weldetra.android.kaylee.log.LoggerManager
import com.weldetra.android.kaylee.model.LogItem
import com.weldetra.android.prime.db.annotations.Processor
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.TimeUnit

class LoggingJob(
  context: Context,
  workerParameters: WorkerParameters,
  private val loggerManager: LoggerManager
) : Worker(context, workerParameters) {

  companion object {
    private const val TAG = "kaylee.LoggingService"

    fun schedule(context: Context) {
      val request = OneTimeWorkRequest.Builder(LoggingJob::class.java)
          .setConstraints(Constraints.Builder()
              .setRequiredNetworkType(NetworkType.CONNECTED)
              .build())
          .setInitialDelay(5000, TimeUnit.MILLISECONDS)
          .addTag(TAG)
          .build()

      WorkManager.getInstance(context).apply {
        // Cancelling by tag before enqueueing means repeated calls collapse into a single pending
        // run instead of piling up.
        cancelAllWorkByTag(TAG)
        enqueue(request)
      }
    }
  }

  override fun doWork(): Result {
    // Serialises this upload with any other code that locks the same LoggerManager instance.
    synchronized(loggerManager) {
      var repeat = 0
      // Caps one run at 100 batches of 50 rows, so at most 5000 rows go out per run.
      while (repeat < 100) {
        val list = Processor.readAll(
            loggerManager.dbModel
                .readableDatabase2
                .query("log", null, "removed=0", null, null, null, null, Integer.toString(50)),
            LogItem::class.java)
        // An empty read means no unsent rows are left, so the loop ends early and goes on to the
        // trimming step.
        if (list.isEmpty()) {
          break
        }
        val logItems: MutableList<Any?> = ArrayList()
        for (i in list.indices) {
          val logItem = list[i]
          try {
            // A row whose data fails to parse is left out of the payload, but it is still marked
            // removed when the batch succeeds, because marking walks list and not logItems.
            logItems.add(LoggerManager.parseJsonToMap(logItem.data))
          } catch (e: JSONException) {
            Timber.w(e, "get log fail")
          }
        }
        val parameter = APIParameter.Builder()
        try {
          parameter.json.put("log_list", JSONArray(Gson().toJson(logItems)))
        } catch (e: JSONException) {
          e.printStackTrace()
        }
        try {
          val response = loggerManager.logApi.sync(APIParameter(parameter).toRequestBody()).execute()
          // A failed push ends the job without pruning the log table
          if (response == null) {
            Timber.d("null response")
            return@synchronized
          }
          if (!response.isSuccessful) {
            val error = response.errorBody()
            if (error != null) {
              Timber.d(error.string())
              return@synchronized
            }
            Timber.d("push log fail")
            return@synchronized
          }
          // If rc is not 0, the rows stay unremoved while repeat still increments, so the next
          // pass reads and sends the same rows again.
          if ((response.body() as NurtureDictionaryResponse).rc == 0) {
            for (i in list.indices) {
              val logItem = list[i]
              loggerManager.dbModel.markLogRemoved(logItem.id)
            }
          }
        } catch (e: IOException) {
          Timber.w(e, "push log fail")
          return@synchronized
        }
        repeat++
      }
      val db = loggerManager.dbModel.writableDatabase2
      // Only rows already marked removed are deleted, and only once the table holds more than 1000
      // rows in total, unsent ones included.
      if (DatabaseUtils.queryNumEntries(db, "log") > 1000) {
        db.delete("log", "removed!=0", null)
      }
    }
    // Every path reports success, failed pushes too, so WorkManager will not retry, and leftover
    // rows wait for the next scheduled run.
    return Result.success()
  }
}
