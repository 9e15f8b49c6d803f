/*
 * Holds the state shared by InterstitialAdFragment.tryShow and the fragment: the last request
 * config and the cached ad, mirrored into LiveData on every assignment.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.rest.AdsApi
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.properties.Delegates

abstract class InterstitialAdsManager(
  adsApi: AdsApi, applicationContext: Context
) : BaseDFPAdsManager(adsApi, applicationContext) {

  var adRequestConfig: AdRequestConfig? = null

  /**
   * The observer fires only on assignment, not for the initial null, so LiveData.value is written
   * only by later sets, which LiveData requires on the main thread.
   */
  var cachedIAd: LoadedAds? by Delegates.observable<LoadedAds?>(null) { _, _, new ->
    cachedAdLiveData.value = new
  }
  val cachedAdLiveData = MutableLiveData<LoadedAds?>()
  private val adMutex = Mutex()

  /**
   * Clearing goes through the observable setter, so LiveData observers also see null.
   */
  suspend fun removeCachedIAd() {
    adMutex.withLock {
      cachedIAd = null
    }
  }
}
