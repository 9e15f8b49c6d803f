/*
 * Feed card base that requests an ad for an AdRequestConfig and fills its own inflated layout with
 * the result. setData records the config's uuid as uuidToLoad and asks dfpAdsManager to load. Each
 * callback branch, whether banner, native or error, first passes prepareFill, which drops results
 * for an outdated uuid, for a premium user or while the activity is finishing. Banner and native
 * ads are bound into a subclass-supplied view holder. A load error falls back to a Nativo prefetch
 * when the config has a section URL and bindRecyclerView has supplied a live RecyclerView. Every
 * branch ends in afterFill, which shows the ad root on success and hides it otherwise.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.ads.nativo.SampleNtvSectionAdapter
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.ui.ads.NurtureArticleNtvNativeAd
import com.weldetra.android.kaylee.ui.ads.NurtureArticleNtvNativeVideo
import com.weldetra.android.kaylee.ui.ads.NurtureHomeNtvNativeAd
import com.weldetra.android.kaylee.ui.ads.NurtureHomeNtvNativeVideo
import com.weldetra.android.kaylee.ui.ads.NurtureHomeNtvStandard
import com.weldetra.android.kaylee.ui.ads.NurtureInsightNtvNativeAd
import com.weldetra.android.kaylee.ui.ads.NurtureInsightNtvNativeVideo
import com.weldetra.android.kaylee.ui.ads.NurtureInsightNtvStandard
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.ads.NurtureNotificationNtvNativeAd
import com.weldetra.android.kaylee.ui.ads.NurtureNotificationNtvNativeVideo
import com.weldetra.android.kaylee.ui.ads.NurtureNotificationNtvStandard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.di.Injection
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import javax.inject.Inject
import net.sydalor.sdk.NativoSDK
import timber.log.Timber

/**
 * Subclasses supply the layout, a view holder per ad type code (0 native, 1 native video, 2
 * banner), the title mode, the action animation controller, the page source and the Nativo ad
 * unit.
 */
abstract class BaseDFPAdsCard(
    context: Context,
    attrs: AttributeSet?
) : BaseFeedCard(context, attrs), DFPAdsViewImpl, NurtureNativoAdsManager.NativoAdsInterface {
  /**
   * Filled by Injection.inject in init, so nothing may read them before that call.
   */
  @Inject lateinit var dfpAdsManager: DFPAdsManager
  @Inject lateinit var nativoAdsManager: NurtureNativoAdsManager

  val picasso: Picasso = Picasso.with(context)
  /**
   * uuid of the latest request; any callback carrying a different uuid is rejected in prepareFill.
   */
  var uuidToLoad: String? = null
  /**
   * uuid of the last successful fill; setData skips the request when given this uuid again.
   */
  var uuidLoaded: String? = null

  /**
   * Set only through bindRecyclerView and read only by the Nativo fallback, which is skipped when
   * this is unset or already cleared.
   */
  var recyclerViewRef: WeakReference<RecyclerView?>? = null
  /**
   * Stays DEFAULT_INT (0) until bindRecyclerView runs.
   */
  var position: Int = DEFAULT_INT

  /**
   * Passed both to loadAdsInternal and to the Nativo manager as its page source.
   */
  abstract val pageSource: String
  /**
   * A null unit turns off the Nativo fallback in onError.
   */
  abstract val nativoAdType: NurtureNativoAdsManager.AdUnit?

  var adsActionAnimationController: AdsActionAnimationController? = null

  /**
   * Called from init before subclass property initializers run, so it must not read subclass
   * state.
   */
  @LayoutRes
  abstract fun getLayout(): Int

  /**
   * Runs at the end of every callback branch, rejected ones included, so a rejected or failed fill
   * hides the ad root.
   */
  open fun afterFill(uuid: String, result: Boolean) {
    Timber.d("@afterFill $uuid $result")
    if (result) {
      uuidLoaded = uuid
      setAdsVisible(true)
    } else {
      setAdsVisible(false)
    }
  }

  abstract fun obtainAdsViewHolder(adType: Int): DFPAdsViewImpl.AdsViewHolder?
  abstract fun hasTwoLineTitle(): Boolean
  abstract fun createActionAnimationController(adType: Int): AdsActionAnimationController?

  protected open fun onInflated() {
  }

  /**
   * Stores the list and adapter position used only by the Nativo fallback.
   */
  final override fun bindRecyclerView(recyclerViewRef: WeakReference<RecyclerView?>?, position: Int) {
    this.recyclerViewRef = recyclerViewRef
    this.position = position
  }

  /**
   * A missing id is stored as null, so the next lookup searches the tree again.
   */
  var views = SparseArray<View>()

  /**
   * The cast is unchecked; asking for the wrong T fails with a ClassCastException at the call
   * site, not here.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : View> findCachedView(@IdRes id: Int): T? {
    var result: View? = views[id]
    if (result == null) {
      result = findViewById(id)
      views.put(id, result)
    }
    return result as T?
  }

  /**
   * Uses holder type 2; returns false without binding when the subclass has no banner holder.
   */
  protected open fun fillBannerAd(publisherAdView: AdManagerAdView, adUnitId: String, uuid: String): Boolean {
    Timber.d("@fillBannerAd uuid:$uuid")
    val viewHolder = obtainAdsViewHolder(2)
    if (viewHolder == null) return false

    publisherAdView.layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    bindDfpAdView(publisherAdView, viewHolder, adUnitId)
    Timber.d("@fillBannerAd uuid:$uuid, true")
    return true
  }

  /**
   * Only called with a null listener in this file.
   */
  @MainThread
  protected fun fillNativeAd(
      ad: NativeAd,
      adsViewHolder: DFPAdsViewImpl.AdsViewHolder,
      adUnitId: String,
      onBindListener: Function1<NativeAdView, Unit>?) {
    bindNativeAd(ad, adsViewHolder, adUnitId, onBindListener)
  }

  /**
   * A 0px-tall card, as when hidden, gets elevation 0; a 250px-tall card gets defaultElevation.
   */
  final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // drop the elevation while the card is collapsed
    Timber.d("onLayout $top $bottom ${bottom - top}")
    this.elevation = if (bottom - top > 10) defaultElevation else 0f
  }

  /**
   * Injection must run first so the lateinit managers exist; the card starts hidden until a fill
   * succeeds.
   */
  init {
    Injection.inject(context, this)
    LayoutInflater.from(context).inflate(getLayout(), this, true)
    onInflated()
    setAdsVisible(false)
  }

  /**
   * Declared after init, so it captures the elevation left after inflation; onLayout only runs
   * later, once this is set.
   */
  private val defaultElevation = this.elevation

  ///////////////////// ad manager abstraction ///////////////////
  override fun logEvent(event: String) {
    NativeNavigatorUtil.startPremiumHome(context, "adfree", "dfp-ad:$event")
  }

  /**
   * False when there is no activity or it is finishing.
   */
  override fun isAttached(): Boolean {
    return activity?.isFinishing?.not() ?: false
  }

  /**
   * True exactly when dfpAdsManager reports no premium; setData and prepareFill use it to keep ads
   * off for premium users.
   */
  override fun isResumed(): Boolean {
    val isResumed = !dfpAdsManager.isPremium()
    return isResumed
  }

  override fun openAdMenu(context: Context, view: View, uuid: String) {
    showAdMenu(context, view, uuid)
  }

  ///////////////////// ad manager abstraction end ///////////////////

  /** Called when the card's view leaves the window; the call-to-action emphasis resets. */
  fun onViewDetached() {
    adsActionAnimationController?.resetToInitial()
  }

  /** Replays the filled ad's call-to-action emphasis when fully visible; nothing before a native fill. */
  fun startAnimation() {
    adsActionAnimationController?.checkLocation()
  }

  /**
   * Falls back to the card itself when the layout has no adsRoot view.
   */
  private fun setAdsVisible(visible: Boolean) {
    findCachedView<View>(R.id.adsRoot).run {
      this ?: this@BaseDFPAdsCard
    }.visibility = if (visible) View.VISIBLE else View.GONE
  }

  /**
   * Premium users get both uuids cleared and the card hidden, with no request made.
   */
  fun setData(data: AdRequestConfig) {
    if (!isResumed()) {
      uuidToLoad = null
      uuidLoaded = null
      setAdsVisible(false)
      return
    }
    val uuid = data.uuid
    Timber.d("initData uuid:$uuid uuidToLoad$uuidToLoad uuidLoaded:$uuidLoaded")

    // already loaded
    if (uuidLoaded == data.uuid) return

    // Example: after setData("A") then setData("B") on a recycled card, the late callback for "A"
    // fails prepareFill, fills nothing and hides the card.
    uuidToLoad = uuid
    // With no activity, no request is made, yet uuidToLoad has already moved to the new uuid.
    activity?.let {
      Timber.d("@loadAdsData ${this.javaClass.name} in uuid: ${data.uuid} adUnitId:${data.adUnitId}")
      val callback = object : BaseDFPAdsManager.LoadAdsCallback() {
        override fun onBannerLoaded(publisherAdView: AdManagerAdView, uuid: String?) {
          Timber.d("@onBannerAdsLoaded uuid:$uuid")
          var result = false
          if (prepareFill(uuid)) {
            fillBannerAd(publisherAdView, data.adUnitId, data.uuid).let {
              result = it
            }
          }
          // A null uuid reaches afterFill as an empty string.
          afterFill(uuid.orEmpty(), result)
        }

        override fun onNativeLoaded(
            ad: com.google.android.gms.ads.nativead.NativeAd,
            uuid: String?) {
          Timber.d("@onNativeAdsLoaded uuid:$uuid")
          var result = false
          if (prepareFill(uuid)) {
            val adUnitId = data.adUnitId
            // An ad without media content counts as non-video.
            val isVideo = ad.mediaContent?.videoController?.hasVideoContent() ?: false
            val adsViewHolder = obtainAdsViewHolder(if (isVideo) 1 else 0)
            if (adsViewHolder == null) {
              result = false
            } else {
              fillNativeAd(ad, adsViewHolder, adUnitId, null)

              // Applied only when both the headline and the body view exist.
              if (hasTwoLineTitle()) {
                val headlineView = adsViewHolder.headlineView
                if (headlineView != null) {
                  val bodyView = adsViewHolder.bodyView
                  if (bodyView != null) {
                    headlineView.maxLines = 2
                    bodyView.maxLines = 1
                  }
                }
              }

              // The controller uses the same type code as the holder; checkLocation waits 200 ms
              // on its root view, presumably so layout can settle first.
              adsActionAnimationController = createActionAnimationController(if (isVideo) 1 else 0)
              adsActionAnimationController?.apply {
                rootView.postDelayed({ checkLocation() },
                    200)
              }

              result = true
            }
          }
          afterFill(uuid.orEmpty(), result)
        }

        override fun onError(errorCode: Int, message: String?, uuid: String) {
          Timber.d("@onAdsLoadFailed uuid: $uuid reason: $message")
          var result = false
          if (prepareFill(uuid)) {

            // The fallback needs a non-empty section URL, a live RecyclerView, an activity and a
            // Nativo ad unit; if any is missing, result stays false.
            val nativoSectionUrl = data.nativoSectionUrl
            if (nativoSectionUrl.isNullOrEmpty()) {
              Timber.d("@fillNativo empty")
            } else {
              val recyclerView = recyclerViewRef?.get()
              if (recyclerView == null) {
                Timber.d("@fillNativo np recyclerView")
              } else {
                val currentActivity = activity
                if (currentActivity != null) {
                  val currentAdType = nativoAdType
                  if (currentAdType != null) {
                    Timber.d("@fillNativo $currentAdType $nativoSectionUrl")
                    val baseActivity = currentActivity as BaseActivity
                    val currentPageSource = pageSource
                    val currentPosition = position
                    val manager = nativoAdsManager.nativoAdsManager
                    // register the ad templates of the card's ad unit, by its ordinal
                    when (currentAdType.ordinal) {
                      0 -> {
                        manager.registerNativeAd(NurtureHomeNtvNativeAd())
                        manager.registerNativeVideo(NurtureHomeNtvNativeVideo())
                        manager.registerStandardDisplay(NurtureHomeNtvStandard())
                      }
                      1 -> {
                        manager.registerNativeAd(NurtureNotificationNtvNativeAd())
                        manager.registerNativeVideo(NurtureNotificationNtvNativeVideo())
                        manager.registerStandardDisplay(NurtureNotificationNtvStandard())
                      }
                      // The article unit registers no standard display template.
                      2 -> {
                        manager.registerNativeAd(NurtureArticleNtvNativeAd())
                        manager.registerNativeVideo(NurtureArticleNtvNativeVideo())
                      }
                      3 -> {
                        manager.registerNativeAd(NurtureInsightNtvNativeAd())
                        manager.registerNativeVideo(NurtureInsightNtvNativeVideo())
                        manager.registerStandardDisplay(NurtureInsightNtvStandard())
                      }
                    }
                    // Only templates whose type is listed here reach the section adapter.
                    val allowedTypes = manager.adTypes
                    var sectionUrl: String = nativoSectionUrl
                    if (!TextUtils.isEmpty(sectionUrl)) {
                      manager.pageSource = currentPageSource
                      // A debug flag replaces the section URL with a fixed test section.
                      if (ElnoBexConfig.isNavitoTestUnitIdEnabled(baseActivity)) {
                        sectionUrl = "http://www.sydalor.net/test/"
                      }
                      // Copied into a new HashMap so the adapter gets its own map, not the
                      // filtered view.
                      val templates = manager.adViewsByType.filterKeys { allowedTypes.contains(it) }
                      NativoSDK.prefetchAdForSection(
                          sectionUrl,
                          SampleNtvSectionAdapter(
                              baseActivity, currentPosition, sectionUrl, this@BaseDFPAdsCard,
                              recyclerView, HashMap(templates), manager.landingPage, currentPageSource
                          )
                      )
                    }

                    // Set once the prefetch is started, before its outcome is known, so the card
                    // is shown.
                    result = true
                  }
                }
              }
            }
          }
          afterFill(uuid, result)
        }
      }

      // The callback closes over data, so the fill uses this request's adUnitId and section URL.
      dfpAdsManager.loadAdsInternal(
          it,
          data,
          pageSource, callback)
    }

    // Resets whichever controller is current when the request is made.
    adsActionAnimationController?.resetToInitial()
  }

  /**
   * Checks run in order: premium, stale uuid, finishing activity. On success the old controller is
   * dropped, so only a new native fill creates another.
   */
  private fun prepareFill(uuid: String?): Boolean {
    Timber.d("prepare before fill, uuid: $uuid")
    if (!isResumed()) {
      Timber.w("should not show")
      return false
    }

    if (uuidToLoad != uuid) {
      Timber.w("$uuid out of date, should be $uuidToLoad")
      return false
    }

    if (!isAttached()) {
      Timber.w("cancel as activity is finishing")
      return false
    }

    adsActionAnimationController = null
    Timber.d("""
          prepare before fill, uuid: $uuid, result true""".trimIndent())
    return true
  }

  companion object {
    /**
     * Position used before any bindRecyclerView call.
     */
    const val DEFAULT_INT = 0
  }
}
