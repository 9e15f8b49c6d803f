/*
 * Switches the user's data protection mode. It first asks the server to change the mode. If the
 * server accepts, it updates the local user state. When turning protection off, it pushes local
 * data and then pulls; when turning it on, it wipes partner and local database data and then
 * pulls. The UI gets the outcome through modeChangeResult: 0 when the change completes and -1 on
 * failure, with ModeChangeExceptionHandler posting -1 for uncaught exceptions. Only the first call
 * to processDataProtectionModeChange on a given view model does anything.
 */
package com.weldetra.android.kaylee.ui.me.dataprotection

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorReporter
import com.weldetra.android.auto.pref.SingleObjectStore
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.event.PartnerChangeEvent
import com.weldetra.android.kaylee.model.Partner
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.SyncPrefs
import com.weldetra.android.kaylee.sync.Puller
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.RetrofitException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import rx.observables.BlockingObservable
import timber.log.Timber
import java.io.IOException
import javax.inject.Inject

class DataProtectionViewModel(val app: Application): AndroidViewModel(app) {
  @Inject lateinit var userClient: UserClient
  @Inject lateinit var pusher: Pusher
  @Inject lateinit var puller: Puller
  @Inject lateinit var userManager: UserManager
  @Inject lateinit var dbModel: DbModel

  /**
   * Written both by this view model and by ModeChangeExceptionHandler. A value of 0 means the
   * change completed, and -1 means the server update or the coroutine failed.
   */
  val modeChangeResult = MutableLiveData<Int>()
  val modeChangeResultView: LiveData<Int> = modeChangeResult

  /**
   * Fills the lateinit fields above; reading any of them before this runs throws
   * UninitializedPropertyAccessException.
   */
  init {
    (app as NurtureApplication).androidInjector().inject(this)
  }

  /**
   * Never reset, so any later toggle on the same view model is ignored, even after the first one
   * finishes or fails.
   */
  private var started = false

  fun processDataProtectionModeChange(isChecked: Boolean) {
    if (started) return
    started = true
    viewModelScope.launch(ModeChangeExceptionHandler(this)) {
      val dataProtectionMode = if (isChecked) 1 else 0

      // The server must accept the new mode before any local state changes; on failure, none of
      // the code below runs.
      if (!updateDataProtectionMode(dataProtectionMode)) {
        modeChangeResult.postValue(-1)
        return@launch
      }

      userManager.dataProtectionLiveData.postValue(isChecked)
      userManager.getUser()?.dataProtection = dataProtectionMode

      if (!isChecked) { // turning data protection off conditions
        // Push local data before turning data protection off
        var pushSuccessful = true
        if (pusher.userManager.getUser() == null) {
          Timber.d("Trying to push when no user present")
          pushSuccessful = false
        } else {
          val currentTimestamp = TimeUtil.currentTimeMillis()
          // Defaults to 0 when no push time has been stored.
          val lastPushTimestamp = SyncPrefs(pusher.context).let { SyncPrefs.preferences.get().getLong("lastPushTime", 0L) }
          val userJson = pusher.buildUserJson()
          pusher.addNotes(lastPushTimestamp, userJson)
          // When updateDataProtectionState returns false, daily data, kicks and contractions,
          // pregnancies, the health profile and reminders are all added from time 0. Otherwise,
          // only the health profile changed since the last push is read, and it is merged into the
          // stored Pregnancy instead of being sent.
          if (!pusher.userManager.updateDataProtectionState()) {
            pusher.addDailyData(0, userJson)
            pusher.addKicksAndContractions(0, userJson)
            pusher.addPregnancies(0, userJson)

            val hp = pusher.getHealthProfileSince(0)
            hp?.let {
              userJson.put("health_profiles", JSONObject(pusher.gson.toJson(hp)))
            }

            pusher.addReminders(0, userJson)
          } else {
            val hp = pusher.getHealthProfileSince(lastPushTimestamp)
            hp?.let {
              val pregStore = SingleObjectStore(pusher.context)
              try {
                val pregnancy = pregStore.read(Pregnancy::class.java)
                if (it.duedateTimestamp > 0 && it.duedateTimestamp != pregnancy.dueDateTimestamp) {
                  pregnancy.dueDateTimestamp = it.duedateTimestamp
                }
                if (it.birthdateTimestamp > 0 && it.birthdateTimestamp != pregnancy.bornDateTimeStamp) {
                  pregnancy.bornDateTimeStamp = it.birthdateTimestamp
                }

                val miscarriageWeek = it.miscarriageWeek
                // Last period date plus (week - 1) weeks plus one day; for week 3, that is the
                // period date plus 2 weeks and 1 day. It is computed even for week 0, but the
                // check below rejects it.
                val miscarriageTimestamp = pusher.userManager.getLastPeriodDate().addWeeks(miscarriageWeek - 1).addDays(1).calendarEpochSeconds()
                if (miscarriageWeek > 0 && miscarriageTimestamp > 0 && miscarriageTimestamp != pregnancy.miscarriageTimeStamp) {
                  pregnancy.miscarriageTimeStamp = miscarriageTimestamp
                }
                pregStore.write(Pregnancy::class.java, pregnancy)
              } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
              } catch (e: InstantiationException) {
                throw RuntimeException(e)
              }

              pusher.db.savePregnancyFromStore()
            }
          }

          val json = JSONObject()
          json.put("data", userJson)
          json.put("async_push", 1)
          // Only the full-push branch adds health_profiles, so this is true only there, and only
          // when a health profile exists.
          val isSignupPush = userJson.has("health_profiles")

          try {
            // The Rx push call blocks, so it runs on the IO dispatcher; first() takes the first
            // emitted response, and the cast expects a Pusher.Response.
            val response = withContext(Dispatchers.IO) {
              BlockingObservable.from(
                  pusher.userApi.get()
                      .push(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json.toString()))
                      .doOnError(ErrorReporter(12))
              ).first() as Pusher.Response
            }
            // Execute post push logic
            pusher.onPushSuccess(currentTimestamp, isSignupPush, response)
          } catch (e: Exception) {
            // Execute error handling logic
            pusher.handleError(e)
            // A failed push skips the pull below but still ends with result 0, because the server
            // mode has already changed.
            pushSuccessful = false
          }
        }

        if (!pushSuccessful) {
          Timber.d("Push failed on disable data protection")
        } else {
          puller.pull()
        }
      } else { // turning data protection on
        removeRelatedReminders()
        try {
          // Delete partner share data on phone
          SingleObjectStore(userManager.context).clear2(Partner::class.java)
          // Clears the in-memory partner as well as the stored one, then posts PartnerChangeEvent
          // so listeners can react.
          userManager.partner = null
          Train.getInstance().postEvent(PartnerChangeEvent())
          // Wipe local db and mark the pregnancy cache as a client record
          dbModel.clearAllData()
          PregnancyCache(app).isClientRecord = true
          puller.pull()
        } catch (e: IOException) {
          // An IOException skips the remaining wipe steps and the pull, yet the result below is
          // still 0.
          Timber.e(e)
        }
      }

      modeChangeResult.postValue(0)
    }
  }

  private suspend fun removeRelatedReminders() {
    withContext(Dispatchers.IO) {
    }
  }

  /**
   * Blocks on the first API response on the IO dispatcher. Success requires a non-null response
   * with rc 0. Any exception returns false, and a RetrofitException is not logged.
   */
  private suspend fun updateDataProtectionMode(dataProtectionMode: Int): Boolean {
    var updateSuccessful = false
    withContext(Dispatchers.IO) {
      try {
        val jsonResponse = userClient.apiProvider.get()
                .updateDataProtectionMode(dataProtectionMode)
                .toBlocking().first() as JsonResponse?
        if (jsonResponse != null && jsonResponse.rc  == 0) {
          updateSuccessful = true
        }
      } catch (e: Exception) {
        if (e !is RetrofitException) {
          Timber.e(e)
        }
      }
    }

    return updateSuccessful
  }

  companion object
}
