/*
 * Extends ImaAdsLoaderCopy to pass its IMA errors and ad events on to a single
 * GlowAdsEventListener, adding the current AdsManager's progress and cue points to each event. The
 * AdsManager is captured when the superclass reports it loaded, so events that arrive before that
 * carry null progress and cue points. Instances come only from create, because the constructor is
 * private.
 */
package com.weldetra.android.video.ads

import android.content.Context
import android.net.Uri
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdProgressInfo
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.UiElement

class GlowImaAdsLoader private constructor(
    context: Context,
    adTag: Uri,
    imaSdkSettings: ImaSdkSettings?,
    adsResponse: String?,
    vastLoadTimeoutMs: Int,
    mediaLoadTimeoutMs: Int,
    mediaBitrate: Int,
    focusSkipButtonWhenAvailable: Boolean,
    adUiElements: Set<UiElement>,
    eventListener: AdEvent.AdEventListener?,
    imaFactory: ImaAdsLoaderCopy.ImaFactory
) : ImaAdsLoaderCopy(context,
    adTag,
    imaSdkSettings,
    adsResponse,
    vastLoadTimeoutMs,
    mediaLoadTimeoutMs,
    mediaBitrate,
    focusSkipButtonWhenAvailable,
    adUiElements,
    eventListener,
    imaFactory
) {
    /**
     * This field is separate from the constructor's eventListener argument, which goes to the
     * superclass. Only this field receives the forwarded callbacks, and each call to
     * setEventListener replaces the previous listener.
     */
    private var eventListener: GlowAdsEventListener? = null
    private var adsManager: AdsManager? = null

    companion object {
        /**
         * Passes -1 for both timeouts and for the bitrate, along with null settings and response,
         * no UI elements and no constructor listener, leaving their handling to ImaAdsLoaderCopy.
         */
        fun create(context: Context, adTag: Uri): GlowImaAdsLoader {
            return GlowImaAdsLoader(
                context = context,
                adTag = adTag,
                imaSdkSettings = null,
                adsResponse = null,
                vastLoadTimeoutMs = -1,
                mediaLoadTimeoutMs = -1,
                mediaBitrate = -1,
                focusSkipButtonWhenAvailable = true,
                adUiElements = emptySet(),
                eventListener = null,
                imaFactory = ImaAdsLoaderCopy.DefaultImaFactory()
            )
        }
    }

    init {
        // Debug mode is turned on only when ElnoBexConfig reports it enabled for this context.
        if (ElnoBexConfig.isDfpEnabled(context)) {
            setDebugMode(true)
        }
    }

    fun setEventListener(eventListener: GlowAdsEventListener) {
        this.eventListener = eventListener
    }

    override fun onAdError(event: AdErrorEvent?) {
        super.onAdError(event)
        eventListener?.onAdError(event)
    }

    override fun onAdEvent(event: AdEvent?) {
        // Superclass handling runs first; then the listener gets the event with whatever progress
        // and cue points the manager has at that moment.
        super.onAdEvent(event)
        eventListener?.also {
            it.onAdEventUpdate(event, adsManager?.adProgressInfo, adsManager?.adCuePoints)
        }
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent?) {
        super.onAdsManagerLoaded(event)
        adsManager = event?.adsManager
    }

    interface GlowAdsEventListener {
        fun onAdError(event: AdErrorEvent?)
        fun onAdEventUpdate(event: AdEvent?, adProgressInfo: AdProgressInfo?, cuePoints: List<Float>?)
    }
}
