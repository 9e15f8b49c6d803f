/*
 * Builds the app's wrapper around the Nativo SDK. When constructed, it registers one landing page
 * with the SDK and gives that same page to the inner NativoAdsManager. initNativo then starts the
 * SDK for an activity. Test ads and dev logs are turned on only when the debug config allows them.
 */
package com.weldetra.android.kaylee.ui.ads

import android.app.Activity

import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.kaylee.NurtureApplication

import java.lang.ref.WeakReference

import javax.inject.Inject

import androidx.recyclerview.widget.RecyclerView

import net.sydalor.sdk.NativoSDK

class NurtureNativoAdsManager @Inject constructor(
    application: NurtureApplication,
    val adsApi: AdsApi?
) {
  /**
   * Ad placements by screen; nothing in these files reads them.
   */
  enum class AdUnit {
    HOME_FEED,
    NOTIFICATION,
    HOME_ARTICLES,
    INSIGHTS
  }

  /**
   * Lets a screen hand over its list through a weak reference, so the RecyclerView is not kept
   * alive by the receiver, along with a count of header rows.
   */
  interface NativoAdsInterface {
    fun bindRecyclerView(rvRef: WeakReference<RecyclerView?>?, headerCount: Int)
  }

  /**
   * Created once per manager from the application, not from an activity.
   */
  val nativoAdsManager: NativoAdsManager = NativoAdsManager(application)

  init {
    val landingPage = NutureNtvLandingPage()
    // The SDK and nativoAdsManager get the same landing page instance, so both use one set of
    // overrides.
    NativoSDK.registerLandingPage(landingPage)
    nativoAdsManager.landingPage = landingPage
  }

  /**
   * Called from AlertActivity.onCreate; the debug option is applied only when
   * ElnoBexConfig.enabled is true after loading.
   */
  fun initNativo(activity: Activity) {
    // The SDK is initialised first, and the debug check runs only after that.
    NativoSDK.init(activity)
    if (ElnoBexConfig.isNavitoEnabled(activity)) {
      NativoSDK.enableTestAdvertisements(ElnoBexConfig.getNavitoAdType(activity))
      NativoSDK.enableDevLogs()
    }
  }
}
