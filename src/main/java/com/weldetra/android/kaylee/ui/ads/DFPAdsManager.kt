/*
 * Tracks one interstitial ad load as a series of immutable InterstitialAd snapshots held in a
 * LiveData. Each step reads the current snapshot and writes a new one with some fields changed.
 * loadInterstitial starts a cycle with LOADING for both states and runs the caller's sibling task.
 * It then stops with SHOULD_NOT_START for premium users, or fetches the unit id and passes the
 * result to onConfigSucceeded or onConfigFailed. updateSiblingTaskState and onAdLoaded later merge
 * their results into the latest snapshot. Every write uses LiveData.setValue, so all of this must
 * run on the main thread.
 */
package com.weldetra.android.kaylee.ui.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.freeway.rn.ads.InterstitialAdsManager
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.kaylee.sync.Pusher
import com.weldetra.android.kaylee.ui.ads.State.AD_LOADED_FAIL
import com.weldetra.android.kaylee.ui.ads.State.AD_LOADED_SUCCESS
import com.weldetra.android.kaylee.ui.ads.State.FAIL
import com.weldetra.android.kaylee.ui.ads.State.LOADING
import com.weldetra.android.kaylee.ui.ads.State.SHOULD_NOT_START
import com.weldetra.android.kaylee.ui.ads.State.SUCCESS
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.swerve.Swerve
import timber.log.Timber

class DFPAdsManager(app: Context, adsApi: AdsApi, pusher: Pusher) :
  InterstitialAdsManager(
    adsApi = adsApi,
    applicationContext = app
  ) {

  /**
   * The targeting map comes straight from the user plan manager and may be null.
   */
  override fun getCustomTargeting(): Map<String, String>? {
    return Swerve.getUserPlanManager().getDfpTargetMap()
  }

  /** Users who may skip ads count as premium for the ad loader. */
  override fun isPremium(): Boolean = shouldSkipAds()

  /**
   * The plan manager is read on each call, so a plan change takes effect at the next
   * loadInterstitial.
   */
  fun shouldSkipAds(): Boolean {
    return Swerve.getUserPlanManager().isPremium
  }

  private val adStateLiveData = MutableLiveData<InterstitialAd>()
  /**
   * This is the same instance every method here writes to, so observers see each snapshot.
   */
  val adStateData: MutableLiveData<InterstitialAd> = adStateLiveData

  /**
   * Only an existing snapshot is updated; with none yet, the result is dropped. The sibling state
   * and request config are kept and the count goes up by one, e.g. from 2 to 3.
   */
  fun onAdLoaded(success: Boolean) {
    assert(Looper.myLooper() == Looper.getMainLooper())

    val oldAdState = adStateLiveData.value
    if (oldAdState != null) {
      adStateLiveData.value = InterstitialAd(
        if (success) AD_LOADED_SUCCESS else AD_LOADED_FAIL,
        oldAdState.siblingTaskState,
        oldAdState.adRequestConfig,
        oldAdState.cntLoadAdFromSdk + 1
      )
    }
  }


  @MainThread
  fun loadInterstitial(forceLoad: Boolean, siblingTask: () -> Unit) {
    assert(Looper.myLooper() == Looper.getMainLooper())
    adStateLiveData.value = InterstitialAd(
      LOADING,
      LOADING
    )
    // The sibling task runs before the premium check, so premium users run it too.
    siblingTask.invoke()

    if (shouldSkipAds()) {
      adStateLiveData.value = InterstitialAd(
        SHOULD_NOT_START,
        null
      )
      return
    }

    val manager = this
    // Both callbacks call setValue, so they must be delivered on the main thread.
    getUnitId(AdUnit.INTERSTITIAL.path)
      .compose(RXUtils.applySchedulers())
      .subscribe({ response ->
        onConfigSucceeded(forceLoad, manager, response)
      }, { throwable ->
        onConfigFailed(manager, throwable)
      })
  }

  private fun onConfigSucceeded(
    forceLoad: Boolean,
    manager: DFPAdsManager,
    response: DFPAdUnitIdResponse
  ) {
    Timber.v("getConfig succeed", *arrayOfNulls<Any>(0))
    // The label joins the unit id and the current time, e.g. unit abc at 1000 ms gives
    // interstitial_abc_1000. The new snapshot keeps only the sibling state, and cntLoadAdFromSdk
    // returns to 0.
    val adRequestConfig = response.createAdRequestConfig(
      "interstitial_${response.adUnitId}_${System.currentTimeMillis()}",
      forceLoad
    )
    val oldAdState = manager.adStateLiveData.value
    val adState = oldAdState?.run {
      InterstitialAd(
        SUCCESS,
        siblingTaskState,
        adRequestConfig
      )
    }
      ?: InterstitialAd(
        SUCCESS,
        null,
        adRequestConfig = adRequestConfig
      )
    manager.adStateLiveData.value = adState
  }

  fun onConfigFailed(manager: DFPAdsManager, throwable: Throwable) {
    Timber.v("getConfig failed", *arrayOfNulls<Any>(0))
    val oldAdState = manager.adStateLiveData.value
    // The sibling state is kept, but any request config and load count are dropped.
    val adState = oldAdState?.run {
      InterstitialAd(
        FAIL,
        siblingTaskState
      )
    }
      ?: InterstitialAd(
        FAIL,
        null
      )
    manager.adStateLiveData.value = adState
  }

  /**
   * Of these paths, only INTERSTITIAL is requested in this class.
   */
  enum class AdUnit(val path: String) {
    HOME_FEED("/nurture/home"),
    NOTIFICATION("/nurture/notification-page"),
    HOME_ARTICLES("/nurture/home-articles"),
    INSIGHTS("/nurture/insights"),
    ME_PAGE("/nurture/me-page"),
    INTERSTITIAL("/nurture/native-interstitial")
  }

  @MainThread
  fun updateSiblingTaskState(state: State) {
    Timber.v("updateSiblingTaskState $state")
    // Posting defers the write until the current main-thread work ends. A sibling task that
    // reports from inside loadInterstitial therefore lands after the LOADING or SHOULD_NOT_START
    // snapshot rather than being overwritten by it.
    Handler(Looper.getMainLooper()).post { applySiblingTaskState(this, state) }
  }

  private fun applySiblingTaskState(
    manager: DFPAdsManager,
    state: State
  ) {
    val oldAdState = manager.adStateLiveData.value
    // With no snapshot yet, the config state stays null.
    val adState = oldAdState?.run {
      InterstitialAd(
        loadAdConfigState,
        state,
        adRequestConfig,
        cntLoadAdFromSdk
      )
    }
      ?: InterstitialAd(
        loadAdConfigState = null,
        siblingTaskState = state
      )
    manager.adStateLiveData.value = adState
  }
}
