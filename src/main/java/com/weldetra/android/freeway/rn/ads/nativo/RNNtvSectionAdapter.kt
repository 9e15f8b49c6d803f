/*
 * The ad SDK calls this adapter back for one campaign. A click opens either the in-app
 * sponsored-content screen or an external app. Load results go to AdsLoadCallback tagged with
 * campaignId, and clicks and impressions are logged through Blaster. The context is held weakly,
 * so the click handlers do nothing once it has been collected. The other hooks are empty, and
 * isAllowed accepts everything.
 */
package com.weldetra.android.freeway.rn.ads.nativo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.weldetra.android.ads.logging.AppsFlyerAdsLoggingUtils
import com.weldetra.android.ads.nativo.NtvSponsoredContentActivity
import com.weldetra.log.Blaster
import net.sydalor.sdk.ntvadtype.NtvBaseInterface
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvcore.NtvSectionAdapter
import timber.log.Timber
import java.lang.ref.WeakReference

class RNNtvSectionAdapter(
    context: Context,
    private val campaignId: Int,
    private val trackingContainer: ViewGroup,
    private val landingPage: RNNtvLandingPage?,
    private val adsLoadCallback: AdsLoadCallback
) : NtvSectionAdapter {
    /**
     * A weak reference keeps the adapter from holding the Context alive, so every use must handle
     * get() returning null.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    // Opens the sponsored content page for the clicked ad.
    override fun a(sponsoredCampaignId: Int, sectionUrl: String?) {
        // If the context has been collected, the method returns before any logging or navigation
        // takes place.
        val context = contextRef.get() ?: return

        // The event is named "nativo-" plus the url, and it is only sent when the url is not null.
        sectionUrl?.let { AppsFlyerAdsLoggingUtils.logAdEvent(context, "nativo-$it") }
        // This log runs even when sectionUrl is null, and it always sends an empty placement_id.
        Blaster.logWithThreeParams("button_click_external_ads", "placement_id", "", "channel", "nativo", "url", sectionUrl)

        // An Intent carries only parcelable or serializable values. For that reason the extras
        // hold the landing-page class, its layout id and the tracking container's hashCode, not
        // the view objects themselves.
        val i = Intent(context, NtvSponsoredContentActivity::class.java)
            .putExtra("NtvSponsoredContentActivity.SECTION_URL", sectionUrl)
            .putExtra("NtvSponsoredContentActivity.SP_CAMPAIGN_ID", sponsoredCampaignId)
            .putExtra("NtvSponsoredContentActivity.SP_TMPL_CLASS", landingPage!!.javaClass)
            .putExtra("NtvSponsoredContentActivity.SP_LAYOUT_ID", landingPage.getLayoutId())
            .putExtra("NtvSponsoredContentActivity.SP_CONTAINER_HASH", trackingContainer.hashCode())
        context.startActivity(i)
    }

    override fun onAdDismissed(sectionURL: String?) {
    }

    override fun bindView(hostView: View?, pclAdType: NtvBaseInterface?, ntvAdData: NtvAdData?) {
    }

    override fun onTrackEvent(path: String?, params: String?) {
    }

    // No template of its own: the SDK uses the templates registered with it.
    override fun getTemplateClass(layout: Int, templateType: NtvAdData.NtvAdTemplateType?): Class<*>? = null

    /**
     * Every section url and layout is accepted.
     */
    override fun isAllowed(sectionUrl: String?, layout: Int): Boolean = true

    // Opens the clicked link in an external app.
    override fun e(sectionUrl: String?, linkUrl: String?) {
        // Like the other click handler, this returns quietly when the context is gone.
        val context = contextRef.get() ?: return

        sectionUrl?.let { AppsFlyerAdsLoggingUtils.logAdEvent(context, "nativo-$it") }
        Blaster.logWithThreeParams("button_click_external_ads", "placement_id", "", "channel", "nativo", "url", sectionUrl)

        // ActivityNotFoundException is thrown when no installed app can handle the link. Catching
        // it means the click is only logged, and the app does not crash.
        try {
            val intentAd = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
            context.startActivity(intentAd)
        } catch (e: ActivityNotFoundException) {
            Timber.e("Cannot open ads url: $linkUrl")
        }
    }

    // Reports a failed load to the callback.
    override fun onAdLoadFailed(url: String?, errorCode: Int) {
        // The campaignId from the constructor is passed on, and the SDK's errorCode is dropped.
        adsLoadCallback.onAdFailed(campaignId, url)
    }

    // Reports a loaded ad to the callback and logs the impression.
    override fun onAdLoaded(sectionUrl: String?, data: NtvAdData?) {
        // The callback runs before any logging. The impression below is logged whether or not the
        // context or the url is null.
        adsLoadCallback.onAdLoaded(sectionUrl, campaignId, data)
        val context = contextRef.get()
        if (sectionUrl != null && context != null) {
            // The ad type is built here but not reported for impressions.
            val adType = "nativo-$sectionUrl"
        }
        Blaster.logWithThreeParams("page_impression_external_ads", "placement_id", "", "channel", "nativo", "url", sectionUrl)
    }

    /**
     * The host implements this interface. Its sectionId parameter always receives the adapter's
     * campaignId.
     */
    interface AdsLoadCallback {
        fun onAdLoaded(url: String?, sectionId: Int, adData: NtvAdData?)

        fun onAdFailed(sectionId: Int, url: String?)
    }
}
