/*
 * Tracks agreement updates and the interest-based ad setting for the signed-in user. Agreement
 * fetches share one cached observable in newAgreements, which the accept and shown callbacks clear
 * before fetching again. The ad setting is read from two sources on background coroutines,
 * combined, posted to LiveData and stored as a privacy string in shared preferences. User changes
 * go to the server first and are stored only when that call succeeds.
 */
package com.weldetra.android.prime.security

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.service.NewAgreements
import com.weldetra.android.prime.service.UserApi
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import dagger.Lazy
import java.io.IOException
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.CachedObservable
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Manages user privacy settings and agreements.
 */
class PrivacyManager(
  private val app: Application,
  private val userApiProvider: Provider<UserApi>,
  private val userInfoLazy: Lazy<UserInfo>,
  private val userInfoProvider: Provider<UserInfo>,
  val buildInfo: BuildInfo
) {
  /**
   * Shared cached request for new agreements. Null means the next fetchNewAgreements starts a
   * fresh one, and an error or either agreement callback sets it back to null.
   */
  internal var newAgreements: CachedObservable<JsonDataResponse<NewAgreements>>? = null

  /**
   * Minimum gap between non-forced refreshes: 5 × 60 × 1000 = 300000 ms.
   */
  private val refreshIntervalMs = 5 * 60 * 1000L // 5 min

  @Volatile
  private var refreshing: Boolean = false

  /**
   * Zero means no refresh has finished yet, so the first non-forced call passes the time check;
   * userChangeIBA resets it to zero when its server call fails.
   */
  @Volatile
  private var lastRefreshTime: Long = 0

  private val googleIbaLiveData = MutableLiveData<Boolean>()
  val googleIbaLiveAlias: MutableLiveData<Boolean> = googleIbaLiveData
  private val serverIbaLiveData = MutableLiveData<Boolean>()
  private val ibaDisabledLiveData = MutableLiveData<Boolean>()
  val ibaDisabledLiveAlias: MutableLiveData<Boolean> = ibaDisabledLiveData

  companion object

  /**
   * Creates the cached request only when none exists and the user id is non-empty; otherwise it
   * returns whatever is cached, possibly null. The inner subscribe starts the request at once, so
   * later subscribers get the replayed result without a second network call.
   */
  fun fetchNewAgreements(): Observable<JsonDataResponse<NewAgreements>>? {
    if (newAgreements == null) {
      val userId = userInfoLazy.get().id

      if (!userId.isNullOrEmpty()) {
        newAgreements = CachedObservable.from(userApiProvider.get().getNewAgreements()
            .subscribeOn(Schedulers.io()))

        newAgreements!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }, { newAgreements = null }
            )
      }
    }

    return newAgreements

  }

  /**
   * Records that the user accepted the agreement; on success the agreements are fetched afresh.
   */
  fun acceptAgreementUpdate(id: String) {
    // Results are handled on the main thread, where the callback refetches agreements; errors are
    // only logged.
    userApiProvider.get().acceptAgreementUpdate(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ AcceptAgreementUpdateCallback(this)(it) }, { Timber.e(it) })
  }

  /**
   * Records that the agreement dialog was shown; on success the agreements are fetched afresh.
   */
  fun markAgreementShown(id: String) {
    userApiProvider.get().markAgreementShown(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ MarkAgreementShownCallback(this)(it) }, { Timber.e(it) })
  }

  /**
   * Skipped unless force is set or all of these hold: no refresh is running, refreshIntervalMs has
   * passed, and a user id exists. For example, a refresh finishing at time T blocks non-forced
   * calls until T + 300000.
   */
  fun refreshIBAEnabled(force: Boolean) {
    if (!force && (refreshing || System.currentTimeMillis() < lastRefreshTime + refreshIntervalMs
                || userInfoProvider.get().id.isNullOrEmpty())) {
      // only allow fetching if not refreshing and elapse updated time
      return
    }

    GlobalScope.launch {
      refreshing = true
      // Both lookups block, so each runs on the IO dispatcher, and starting both before awaiting
      // lets them run concurrently.
      val googleJob = async {
        return@async withContext(Dispatchers.IO) {
          isIBADisabledByGoogle()
        }
      }
      val serverJob = async {
        return@async withContext(Dispatchers.IO) {
          isIBADisabledByGlow()
        }
      }
      val google = googleJob.await()
      val server = serverJob.await()
      Timber.d("fetchInterestedBasedAdsConfig google:$google acme:$server")
      googleIbaLiveData.postValue(google)
      serverIbaLiveData.postValue(server)
      // A null result from either source counts as not disabled. For example, google null and
      // server true gives disabled true, which stores 1YYY.
      val disabled = google == true || server == true
      if (disabled) {
        saveIabPrivacyString("1YYY")
      } else {
        saveIabPrivacyString("1YNY")
      }
      ibaDisabledLiveData.postValue(!disabled)
      lastRefreshTime = System.currentTimeMillis()
      refreshing = false
    }
  }

  /**
   * Stores the IAB US privacy string in the default shared preferences.
   */
  fun saveIabPrivacyString(value: String) {
    val personalizedAdsDisabled = when {
      value.isEmpty() -> false
      value == "1YYY" -> true
      value == "1YNY" -> false
      else -> false
    }

    // Stores the value unchanged under IABUSPrivacy_String; apply writes it to disk in the
    // background.
    val prefEditor = PreferenceManager.getDefaultSharedPreferences(app).edit()
    prefEditor.putString("IABUSPrivacy_String", value)
    prefEditor.apply()
  }

  fun userChangeIBA(shouldDisableIba: Boolean) {
    GlobalScope.launch {
      val success = withContext(Dispatchers.IO) {
        Timber.d("updateIBAToAcme $shouldDisableIba")
        var success = false
        val data = JsonObject()
        data.add("opt_out_personalized_ads", JsonPrimitive(!shouldDisableIba))
        val body = JsonObject()
        body.add("data", data)
        try {
          // Blocks on the first response; any Throwable leaves success false and is only logged.
          userApiProvider.get().updatePrivacy(body).toBlocking().first()
          success = true
        } catch (t: Throwable) {
          Timber.e(t)
        }
        return@withContext success
      }
      if (success) {
        if (!shouldDisableIba) {
          saveIabPrivacyString( "1YYY")
        } else {
          saveIabPrivacyString("1YNY")
        }
        ibaDisabledLiveData.postValue(shouldDisableIba)
      } else {
        // allow the next refresh to run right away
        lastRefreshTime = 0
      }
    }
  }

  /**
   * Returns null when Play services are unavailable or the lookup throws one of the caught
   * exceptions, and otherwise the limit-ad-tracking flag. The lookup blocks, so it runs on the IO
   * dispatcher.
   */
  private fun isIBADisabledByGoogle(): Boolean? {
    Timber.d("isIBADisabledByGoogle")
    var disabled: Boolean? = null
    val availability = GoogleApiAvailability.getInstance()
    val code = availability.isGooglePlayServicesAvailable(app)
    if (code == ConnectionResult.SUCCESS) {
      try {
        val info = AdvertisingIdClient.getAdvertisingIdInfo(app)
        disabled = info.isLimitAdTrackingEnabled
        Timber.d("isIBADisabledByGoogle info ${info.isLimitAdTrackingEnabled}")
      } catch (e: IOException) {
        Timber.e(e)
      } catch (e: GooglePlayServicesNotAvailableException) {
        Timber.e(e)
      } catch (e: IllegalStateException) {
        Timber.e(e)
      }
    }
    return disabled
  }

  /**
   * Blocking read of the server's opt-out flag; any failure is logged and yields null, which
   * refreshIBAEnabled treats as not disabled.
   */
  private fun isIBADisabledByGlow(): Boolean? {
    Timber.d("isIBADisabledByAcme")
    var disabled: Boolean? = null
    try {
      disabled = userApiProvider.get().privacy.toBlocking()
          .first().data.optOutPersonalizedAds
      Timber.d("isIBADisabledByAcme opt_out_personalized_ads:$disabled")
    } catch (t: Throwable) {
      Timber.e(t)
    }
    return disabled
  }

}
