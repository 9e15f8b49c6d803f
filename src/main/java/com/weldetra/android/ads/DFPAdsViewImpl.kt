/*
 * Puts loaded ads into a host screen's views: a native ad into a NativeAdView, or a banner
 * AdManagerAdView into a container, and it also opens the ads popup menu. Implementers supply the
 * activity and the lifecycle checks. Both bind methods do nothing unless isAttached() and
 * isResumed() are true, and they expect the main thread. Each bind method hides the other ad
 * kind's views in the same AdsViewHolder, so one holder can show either kind in turn.
 */
package com.weldetra.android.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.navigation.SharedClickListener
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ads.menu.ActionClickListener
import ads.menu.PopupMenuClickListener
import ads.nimbus.video.MultiClickListener

interface DFPAdsViewImpl {
    val activity: Activity?

    fun isAttached(): Boolean
    fun isResumed(): Boolean
    fun logEvent(eventName: String)

    fun openAdMenu(context: Context, view: View, placementId: String)

    @MainThread
    fun bindNativeAd(
        nativeAd: NativeAd,
        adsViewHolder: AdsViewHolder,
        adUnitId: String,
        onSuccess: ((NativeAdView) -> Unit)? = null
    ) {
        if (!isAttached()) return
        if (!isResumed()) return

        // The thread check runs only when JVM assertions are enabled, and is skipped otherwise.
        assert(Thread.currentThread().id == Looper.getMainLooper().thread.id)

        // The banner views are hidden before the null checks below, so a holder lacking adView or
        // mediaView ends up showing neither ad kind.
        adsViewHolder.placeholderView?.setVisibility(View.GONE)

        adsViewHolder.container?.setVisibility(View.GONE)

        val adView = adsViewHolder.adView
        val mediaView = adsViewHolder.mediaView
        if (adView == null) return
        if (mediaView == null) return

        // Asset views are registered on the NativeAdView before setNativeAd below, which ties the
        // ad to the views set at that point.
        adView.setVisibility(View.VISIBLE)

        // Set the media view.
        adView.setMediaView(mediaView)

        // Set other ad assets.
        adView.setHeadlineView(adsViewHolder.headlineView)
        adView.setBodyView(adsViewHolder.bodyView)
        adView.setCallToActionView(adsViewHolder.callToActionView)
        adView.setIconView(adsViewHolder.iconView)
        adView.setPriceView(adsViewHolder.priceView)
        adView.starRatingView = adsViewHolder.starRatingView
        adView.storeView = adsViewHolder.storeView
        adView.advertiserView = adsViewHolder.advertiserView

        (adView.headlineView as? TextView)?.text = nativeAd.headline

        // This throws if the ad has no media content; the video controller lookup further down
        // depends on it the same way.
        adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)
        adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        // Missing text assets use INVISIBLE, which keeps their layout space, while a missing icon
        // below uses GONE and collapses it; each view is cast to its concrete type only when its
        // asset is present.
        adView.bodyView?.apply {
            if (nativeAd.body == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.body
            }
        }
        adView.callToActionView?.apply {
            if (nativeAd.callToAction == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.callToAction
            }
        }
        adView.iconView?.apply {
            val icon = nativeAd.icon
            if (icon == null) {
                visibility = View.GONE
            } else {
                (this as ImageView).setImageDrawable(icon.drawable)
                visibility = View.VISIBLE
            }
        }

        adView.priceView?.apply {
            if (nativeAd.price == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.price
            }
        }
        adView.storeView?.apply {
            if (nativeAd.store == null) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                (this as TextView).text = nativeAd.store
            }
        }
        adView.starRatingView?.apply {
            if (nativeAd.starRating == null) {
                visibility = View.INVISIBLE
            } else {
                (this as RatingBar).rating = nativeAd.starRating!!.toFloat()
                visibility = View.VISIBLE
            }
        }

        adView.advertiserView?.apply {
            if (nativeAd.advertiser == null) {
                visibility = View.INVISIBLE
            } else {
                (this as TextView).apply {
                    text = nativeAd.advertiser
                    visibility = View.VISIBLE
                }
            }
        }

        // onSuccess gets the filled view before setNativeAd, so any changes it makes to the asset
        // views are in place when the ad is attached.
        onSuccess?.invoke(adView)

        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val vc = nativeAd.mediaContent!!.videoController

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                }
            })
        }
        adView.setOnClickListener(SharedClickListener(adView, 2))
        adsViewHolder.optionsButton?.setOnClickListener(MultiClickListener(1, this, adUnitId))
    }

    @MainThread
    fun bindDfpAdView(
        adManagerAdView: AdManagerAdView,
        adsViewHolder: AdsViewHolder,
        adUnitId: String
    ) {
        if (!isAttached()) return
        if (!isResumed()) return

        assert(Thread.currentThread().id == Looper.getMainLooper().thread.id)

        adsViewHolder.adView?.setVisibility(View.GONE)
        // Clearing first leaves this banner as the container's only child.
        adsViewHolder.container?.removeAllViews()

        // A View can have only one parent, and addView throws if the banner is still attached
        // elsewhere, so it is first detached from any earlier container.
        val parent = adManagerAdView.parent
        if (parent != null && parent is ViewGroup) {
            parent.removeView(adManagerAdView)
        }
        adsViewHolder.container?.addView(adManagerAdView)
        adsViewHolder.container?.setVisibility(View.VISIBLE)

        adsViewHolder.closeButton?.setOnClickListener(
            ActionClickListener(adsViewHolder, this, 0, adUnitId)
        )
        adsViewHolder.placeholderView?.setVisibility(View.VISIBLE)
    }

    /**
     * Logs the menu click with the placement id, then shows a popup inflated from ads_action_menu
     * whose item clicks go to a PopupMenuClickListener built from the placement id, this
     * implementer and the popup itself.
     */
    fun showAdMenu(
        context: Context,
        view: View,
        placementId: String
    ) {
        Blaster.logWithParam(
            "button_click_external_ads_menu",
            "placement_id",
            placementId
        )
        PopupMenu(context, view).apply {
            menuInflater.inflate(R.menu.ads_action_menu, menu)
            setOnMenuItemClickListener(PopupMenuClickListener(placementId, this@DFPAdsViewImpl, 0, this))
            show()
        }
    }

    /**
     * Every view is optional so callers pass only what a layout has; bindNativeAd stops early
     * without adView or mediaView, bindDfpAdView mainly needs container, and other null views are
     * skipped.
     */
    class AdsViewHolder(
        val adView: NativeAdView? = null,
        val mediaView: MediaView? = null,
        val headlineView: TextView? = null,
        val bodyView: TextView? = null,
        val callToActionView: TextView? = null,
        val iconView: ImageView? = null,
        val priceView: TextView? = null,
        val starRatingView: RatingBar? = null,
        val storeView: TextView? = null,
        val advertiserView: TextView? = null,
        val optionsButton: View? = null,
        val closeButton: View? = null,
        val container: ViewGroup? = null,
        val placeholderView: View? = null
    )
}
