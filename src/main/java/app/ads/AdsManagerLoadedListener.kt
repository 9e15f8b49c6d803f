package app.ads

import com.weldetra.android.video.ads.AdsActivity
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings

/**
 * An event listener to determine when AdsManager is loaded.
 */
class AdsManagerLoadedListener(private val activity: AdsActivity,
                               val renderingSettings: AdsRenderingSettings) : AdsLoader.AdsLoadedListener {

  /**
   * The activity receives both error and event callbacks. It is given the manager before the
   * listeners are attached, and init runs last, after both listeners are in place.
   */
  override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
    // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
    // events for ad playback and errors.
    val adsManager = event.adsManager

    // Attach event and error listeners.
    activity.adsManager = adsManager
    adsManager.addAdErrorListener(activity)
    adsManager.addAdEventListener(activity)

    // Initialize the ads manager.
    adsManager.init(renderingSettings)
  }
}
