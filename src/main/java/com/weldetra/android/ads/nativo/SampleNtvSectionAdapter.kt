package com.weldetra.android.ads.nativo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ads.menu.ActionClickListener

import com.weldetra.android.ads.logging.AppsFlyerAdsLoggingUtils
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.ads.nativo.views.NtvLandingPage
import com.weldetra.android.ads.nativo.views.NtvNativeAdView
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay
import com.weldetra.android.kaylee.ui.newhome.BaseDFPAdsCard
import com.weldetra.android.ratchet.customtabs.WebviewActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

import java.lang.ref.WeakReference
import java.util.Objects

import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvadtype.NtvBaseInterface
import net.sydalor.sdk.ntvconstant.NativoAdType
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvcore.NtvSectionAdapter

import timber.log.Timber

/**
 * Receives SDK callbacks for one section and shows the ad in the given container card. On a load,
 * it picks a registered view by ad type and creates the ad view in the container once. It then
 * places the ad through NativoSDK.placeAdInView. If the ad cannot be placed, the view shrinks to
 * 1x1; otherwise an impression is logged. A failed load pre-places a 1x1 native view instead.
 * Clicks open either the landing page activity or the target URL in a web view.
 */
class SampleNtvSectionAdapter(
  context: BaseActivity,
  private val sectionId: Int,
  val adUnitId: String,
  private val container: BaseDFPAdsCard,
  private val recyclerView: RecyclerView,
  private val adInstances: HashMap<NativoAdType, NtvBaseInterface>,
  private val landingPage: NtvLandingPage?,
  private val pageSource: String
) : NtvSectionAdapter {
  /**
   * Created on the first onAdLoaded and reused afterwards, even if later ads are of a different
   * type.
   */
  private var adView: View? = null

  /**
   * Held weakly so the adapter does not keep the activity alive; callbacks that need a context
   * return quietly once it is gone.
   */
  private val contextRef: WeakReference<Context> = WeakReference(context)
  /**
   * Created at most once, by onAdLoadFailed.
   */
  private var preloadView: View? = null

  /**
   * Does nothing unless a landing page template was supplied. The activity's container hash is the
   * RecyclerView's hash code, and a landing page layout id of 0 or less makes the activity host
   * the page itself.
   */
  override fun a(campaignId: Int, url: String?) {
    val context = contextRef.get() ?: return
    landingPage?.let {
      if (url != null) {
        AppsFlyerAdsLoggingUtils.logAdEvent(context, "nativo-" + url)
      }
      // The url entry comes first, and the loggingParams entries are added after it.
      Blaster.dispatch("button_click_external_ads", mapOf("url" to url) + loggingParams())
      context.startActivity(
          Intent(context, NtvSponsoredContentActivity::class.java)
              .putExtra(SECTION_URL, url)
              .putExtra(SP_CAMPAIGN_ID, campaignId)
              .putExtra(SP_TMPL_CLASS, it.javaClass)
              .putExtra(SP_LAYOUT_ID, it.getLayoutId())
              .putExtra(SP_CONTAINER_HASH, recyclerView.hashCode())
      )
    }
  }

  override fun onAdDismissed(sectionURL: String?) {}

  override fun bindView(hostView: View?, pclAdType: NtvBaseInterface?, ntvAdData: NtvAdData?) {}

  override fun onTrackEvent(path: String?, params: String?) {}

  // No template of its own: the SDK uses the templates registered with it.
  override fun getTemplateClass(layout: Int, templateType: NtvAdData.NtvAdTemplateType?): Class<*>? = null

  /**
   * Every section URL and layout is accepted.
   */
  override fun isAllowed(sectionUrl: String?, layout: Int): Boolean = true

  /**
   * Binds the loaded ad to the ad view made by createAdView(nbi).
   * While no ad is shown the view stays at a minimum 1x1 size; once an ad is placed its height wraps the content.
   */
  override fun onAdLoaded(url: String?, data: NtvAdData?) {
    container.hashCode()

    // The template is chosen by the ordinal of the loaded ad type.
    val ntvBaseInterface = when (data?.adType?.ordinal) {
      // For example, an ad type with ordinal 3 takes the registered video view; null data, or an
      // ordinal above 5, yields null.
      0, 1 -> adInstances[NativoAdType.AD_TYPE_NATIVE]
      2, 3 -> adInstances[NativoAdType.AD_TYPE_VIDEO]
      4 -> adInstances[NativoAdType.AD_TYPE_STANDARD_DISPLAY]
      5 -> adInstances[NativoAdType.AD_TYPE_NATIVE]
      else -> null
    }

    if (adView == null) {
      adView = createAdView(ntvBaseInterface)
    }

    adView?.run {
      layoutParams?.apply {
        // A height of 1 is left over from an earlier collapse, so wrap content is restored before
        // binding; assigning layoutParams back applies the change.
        if (height == 1) {
          height = ViewGroup.LayoutParams.WRAP_CONTENT
          layoutParams = this
        }
      }
      ntvBaseInterface?.bindViews(this)
    }

    container.hashCode()
    Objects.toString(adView)

    // A false result means the ad was not placed, and the view is shrunk below.
    val clickable: Boolean = NativoSDK.placeAdInView(
        ntvBaseInterface, recyclerView, adUnitId, sectionId, this
    )

    if (!clickable) {
      adView?.run {
        layoutParams?.run {
          height = 1
          width = 1
          layoutParams =
              this
        }
            ?: let {
              // A view with no layout params yet gets new 1x1 params.
              layoutParams = ViewGroup.LayoutParams(1, 1)
            }
      }
    } else {
      // Logging and the impression event happen only when the ad was placed.
      contextRef.get()?.let {
        if (url != null) {
          AppsFlyerAdsLoggingUtils.logAdEvent(it, "nativo-" + url)
        }
      }
      Blaster.dispatch("page_impression_external_ads", mapOf("url" to url) + loggingParams())
    }
  }

  /**
   * Returns null when nbi is null, when the context is gone, or when no template resource is
   * found. With a non-null nbi, it empties the container even when no new view is added. The new
   * view is inflated against the container without attaching, then added. The click listener is
   * set only for GlowNtvBaseInterface views.
   */
  private fun createAdView(nbi: NtvBaseInterface?): View? {
    nbi ?: return null
    if (container.childCount > 0) {
      container.removeAllViews()
    }
    contextRef.get()?.let {
      var templateResId = 0
      var clickId = 0

      when (nbi) {
        is NtvNativeAdView -> {
          templateResId = nbi.getLayoutResId(it)
          clickId = nbi.getAdsMoreViewId()
        }
        is NtvNativeVideo -> {
          templateResId = nbi.getLayoutResId(it)
          clickId = nbi.getAdsMoreViewId()
        }
        is NtvStandardDisplay -> {
          templateResId = nbi.getLayoutResId(it)
          clickId = nbi.getBannerLayoutId()
        }
        else -> {
          // Any other type leaves templateResId at 0, so no view is created.
          Log.e("Nativo", "no template found")
        }
      }

      return if (templateResId > 0) {
        LayoutInflater.from(it).inflate(templateResId, container, false)?.also { view ->
          container.addView(view)
          if (nbi is GlowNtvBaseInterface) {
            view.findViewById<View?>(clickId)?.setOnClickListener(ActionClickListener(it, this, 1, nbi))
          }
        }
      } else null
    }
    return null
  }

  /**
   * Pre-loads a minimum sized (1x1) native ad view and hands it to the SDK before the ad is loaded.
   */
  override fun onAdLoadFailed(url: String?, errorCode: Int) {
    container.hashCode()

    // The native view is used here whatever type failed to load.
    val ntvType = NativoAdType.AD_TYPE_NATIVE

    val ntvBaseInterface = adInstances[ntvType]

    //if not already created
    if (preloadView == null && ntvBaseInterface != null) {
      preloadView = createAdView(ntvBaseInterface)?.apply {
        layoutParams?.run {
          height = 1
          width = 1
          layoutParams =
              this
        }
            ?: let {
              layoutParams = ViewGroup.LayoutParams(1, 1)
            }
      }
    }

    // preloadView is still null here if createAdView returned nothing.
    ntvBaseInterface?.bindViews(preloadView)

    // The result is ignored here, unlike in onAdLoaded, so the preload view is never shrunk or
    // logged.
    NativoSDK.placeAdInView(
        ntvBaseInterface, recyclerView, adUnitId, sectionId,
        this
    )
  }

  /**
   * Opens targetUrl in WebviewActivity, falling back to an ACTION_VIEW intent if that activity
   * cannot be found.
   */
  override fun e(url: String?, targetUrl: String?) {
    val context = contextRef.get() ?: return
    if (url != null) {
      AppsFlyerAdsLoggingUtils.logAdEvent(context, "nativo-" + url)
    }
    Blaster.dispatch("button_click_external_ads", mapOf("url" to url) + loggingParams())
    // The outer catch covers the fallback, for example when no app handles the URL; the click then
    // only gets a debug log.
    try {
      val sampleContentIntent = Intent(context, WebviewActivity::class.java)
      sampleContentIntent.putExtra("extra.url", targetUrl)
      try {
        context.startActivity(sampleContentIntent)
      } catch (e: ActivityNotFoundException) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)))
      }
    } catch (e: ActivityNotFoundException) {
      Timber.d("Cannot open ads url: $targetUrl")
    }
  }

  /**
   * placement_id is always empty, and channel is always nativo.
   */
  private fun loggingParams(): Map<String, String> = mapOf(
      "page_source" to pageSource,
      "placement_id" to "",
      "channel" to "nativo"
  )

  companion object {
    // These must stay identical to NtvSponsoredContentActivity's keys, because that activity reads
    // the extras written in a().
    private const val SECTION_URL =
      "NtvSponsoredContentActivity.SECTION_URL"
    private const val SP_CAMPAIGN_ID =
      "NtvSponsoredContentActivity.SP_CAMPAIGN_ID"
    private const val SP_TMPL_CLASS =
      "NtvSponsoredContentActivity.SP_TMPL_CLASS"
    private const val SP_LAYOUT_ID = "NtvSponsoredContentActivity.SP_LAYOUT_ID"
    private const val SP_CONTAINER_HASH =
      "NtvSponsoredContentActivity.SP_CONTAINER_HASH"
  }

}
