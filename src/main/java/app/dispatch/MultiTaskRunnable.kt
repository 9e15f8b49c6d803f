/*
 * Builds one analytics event as a string map, stores it as a JSON row in the local log table, then
 * schedules the logging job and writes debug lines. The caller's event map is copied first and the
 * fixed fields are written after it, so those fields win over any keys of the same name that the
 * caller passed. Two Gson instances take part. The logger's own instance serializes the stored
 * row, while the one passed in only formats the debug line.
 */
package app.dispatch

import android.content.ContentValues
import android.os.Bundle
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.content.ContentHelpers
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.job.LoggingJob
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.prime.utils.TimeUtil
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.Locale
import timber.log.Timber

/**
 * Runs the job picked by caseIndex (0 stores one logged event); first to fourth are cast to that
 * job's types, so mismatched arguments throw ClassCastException. Other values do nothing.
 */
class MultiTaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val application = first as NurtureApplication
                val eventName = second as String
                val event = third as Map<String, String>
                val gson = fourth as Gson
                val loggerManager = application.loggerManager
                val eventParams = ArrayMap<String, String>()
                // Copying the caller's map first lets the fixed keys below overwrite it; for
                // example, an incoming event_name is replaced by eventName.
                eventParams.putAll(event)
                eventParams.put("event_name", eventName)
                eventParams.put("event_time", TimeUtil.now().toString())
                eventParams.put("device_id", loggerManager.deviceId)
                eventParams.put("version", loggerManager.appVersion)
                eventParams.put("locale", Locale.getDefault().toString())
                val userId = UserPref.getUserId()
                // A null or empty id adds no user_id, so any user_id already in the caller's map
                // stays.
                if (!TextUtils.isEmpty(userId)) {
                    eventParams.put("user_id", userId)
                }
                val json = loggerManager.gson.toJson(eventParams)
                val database = loggerManager.dbModel.getWritableDatabase2()
                val cv = ContentValues()
                cv.put("data", json)
                database.insert("log", null, cv)
                // Shortens the event name for Crashlytics; for example, button_click_home becomes
                // b_home.
                val panicKey = eventName
                    .replace("button_click", "b")
                    .replace("page_impression", "p")
                // Fails fast when the Firebase logger was never injected
                application.firebaseLoggerManager
                FirebaseCrashlytics.getInstance().core.c(panicKey)
                Bundle()
                val context = application.applicationContext
                // The job is scheduled only after the insert, so the row is already in the table
                // when the job is queued.
                LoggingJob.schedule(context)
                Timber.d("log handler schedule logging job")
                Timber.d(ContentHelpers.concat("Logging: ", eventName, "/", gson.toJson(event)))
            }
        }
    }
}
