/*
 * Sends the Firebase Messaging token to the user API. After a reply with rc 0, it stores the token
 * in AppPrefs under gcmToken. schedule replaces any queued run with one delayed by a single
 * millisecond. doWork checks, in order, that the account is linked, that gcmToken is empty and
 * that Google Play services reports SUCCESS. Only then does it block on the token fetch and on the
 * API call.
 */
package com.weldetra.android.kaylee.job

import android.content.Context
import android.text.TextUtils
import androidx.core.view.inputmethod.SharedCallback
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.api.user.UserApiInternal
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import timber.log.Timber
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class RegistrationJob(
  context: Context,
  workerParameters: WorkerParameters,
  private val nurtureAccounts: NurtureAccounts,
  private val userApi: UserApiInternal
) : Worker(context, workerParameters) {

  override fun doWork(): Result {
    Timber.d("RegistrationJob run")

    if (!nurtureAccounts.isLinked) {
      Timber.d("User token not ready")
      // Each failed precondition returns failure, which ends the run with no retry; a later
      // schedule call is needed to try again.
      return Result.failure()
    }

    val prefs = AppPrefs(applicationContext)
    // A stored token means registration already succeeded, so this check stops the token from
    // being sent again.
    if (!TextUtils.isEmpty(prefs.getString("gcmToken", null))) {
      Timber.d("Gcm already registered")
      return Result.failure()
    }

    // Check if Google Play Service is available
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val code = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
    if (code != ConnectionResult.SUCCESS) {
      Timber.d("Google API is not available. ResultCode: $code")
      return Result.failure()
    }

    val settableFuture = SettableFuture.create<String>()
    // get below has no timeout, so this worker thread waits until the listener sets the future or
    // sets it to fail.
    FirebaseMessaging.getInstance().token.addOnCompleteListener(
        SharedCallback(settableFuture, 3) as OnCompleteListener<String>)

    try {
      val result = settableFuture.get()
      Timber.i("Gcm registration id received")
      val body = JsonObject()
      val gson = Gson()
      body.add("gcm_token", gson.toJsonTree(result))
      // toBlocking().first() keeps the same worker thread waiting for the first emitted response.
      val jsonResponse = userApi.registerGcmToken(body).toBlocking().first()
      if (jsonResponse.rc == 0) {
        AppPrefs(applicationContext).putString("gcmToken", result)
      } else {
        // A non-zero rc leaves gcmToken empty, so a later run gets past the earlier check and
        // registers again.
        Timber.d("Gcm register api returns failure: code=%d, msg=%s",
            jsonResponse.rc, jsonResponse.message)
      }
    } catch (e: InterruptedException) {
      Timber.w(e, "Failed to get token: $e")
      e.printStackTrace()
    } catch (e: ExecutionException) {
      Timber.w(e, "Failed to get token: $e")
      e.printStackTrace()
    }

    return Result.success()
  }

  companion object {
    private const val JOB_TAG = "RegistrationService"

    fun schedule(context: Context) {
      val request: WorkRequest = OneTimeWorkRequest.Builder(RegistrationJob::class.java)
          .addTag(JOB_TAG)
          .setInitialDelay(1, TimeUnit.MILLISECONDS)
          .build()
      WorkManager.getInstance(context).apply {
        cancelAllWorkByTag(JOB_TAG)
        enqueue(request)
      }
    }
  }
}
