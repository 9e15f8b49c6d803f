/*
 * Shows an ad inside a React Native screen and reports load and size events to JavaScript as
 * direct events. The sectionURL, adStyle and isActive props set state on the view. Attaching to a
 * window, or turning isActive on, starts a prefetch through an RNNtvSectionAdapter that calls back
 * onAdLoaded or onAdFailed. Those callbacks call renderAd, which inflates or reuses a child
 * layout, binds an NtvBaseInterface to it and hands it to NativoSDK.placeAdInView. Loading and
 * rendering need an enclosing ScrollView, and loading also needs a non-empty section URL;
 * otherwise both return without doing anything.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import android.text.TextUtils
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewManager.Companion.EVENT_AD_LOADED
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewManager.Companion.EVENT_APP_EVENT
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewManager.Companion.EVENT_SIZE_CHANGE
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvBannerView
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvCommentsVideo
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvLandingPage
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvNativeAdsView
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvNativeCommentsView
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvVideo
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.admanager.AppEventListener
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvadtype.NtvBaseInterface
import net.sydalor.sdk.ntvcore.NtvAdData
import timber.log.Timber
import kotlin.random.Random

/**
 * Nativo Ad View for React Native.
 */
class RNNativoAdView(context: Context) : ReactViewGroup(context),
  RNNtvSectionAdapter.AdsLoadCallback, AppEventListener {
  /**
   * Holds the last ad that loaded; once it is set, onAttachedToWindow and setIsAdActive no longer
   * start a load.
   */
  private var adData: NtvAdData? = null
  /**
   * Is true from loadAd until one of the adapter callbacks runs, which stops a second prefetch
   * while one is pending.
   */
  private var loading = false
  /**
   * Is created by loadAd and passed to placeAdInView as the listener; renderAd returns early until
   * it exists.
   */
  private var sectionAdapter: RNNtvSectionAdapter? = null
  private var placeholder = false

  /**
   * Is set at the end of renderAd; while it is false and adData exists, setAdStyle and
   * onAttachedToWindow retry the render.
   */
  private var rendered = false
  private var isActive = true

  private var sectionUrl: String = ""
  private var adStyle: String = ""

  /**
   * Is drawn once per view from 0 until Int.MAX_VALUE, and the same value goes to the section
   * adapter and to placeAdInView.
   */
  private val index = Random.nextInt(0, Int.MAX_VALUE)
  /**
   * The "more" button ids start at R.id.adsMore and change only when setAdStyle receives a known
   * style.
   */
  private var adsMoreId = R.id.adsMore
  private var videoAdsMoreId = R.id.adsMore
  private val bannerAdsMoreId = RNNtvBannerView.buttonMoreId

  /**
   * Gives a 16:9 height in dp from the screen width: for 360dp, 360 / 16 * 9 = 202.5, which
   * truncates to 202.
   */
  private val videoHeight = (resources.configuration.screenWidthDp / 16F * 9F).toInt()

  init {
    // SDK setup runs only when the context is a ThemedReactContext that has a current activity.
    val activity = (context as? ThemedReactContext)?.currentActivity
    activity?.let {
      ElnoBexConfig.loadPrefs(it)
      if (ElnoBexConfig.isNavitoEnabled(it)) {
        ElnoBexConfig.loadPrefs(it)
        NativoSDK.enableTestAdvertisements(ElnoBexConfig.getNavitoAdType(it))
      }
      NativoSDK.enableDevLogs()
      NativoSDK.registerLandingPage(RNNtvLandingPage())
    }
  }

  companion object {
    /**
     * Climbs the parent chain starting at the view itself and returns null after the root, if no
     * ScrollView is found.
     */
    private fun findScrollView(view: View): ScrollView? {
      return when (view) {
        is ScrollView -> view
        else -> (view.parent as? View)?.let { findScrollView(it) }
      }
    }
  }

  override fun onAdLoaded(sectionId: String?, index: Int, adData: NtvAdData?) {
    Timber.d("onReceiveAd: $index")
    // A null result only clears loading; otherwise the ad is stored and announced before renderAd
    // runs, so JavaScript gets onAdLoaded even when rendering bails out.
    if (adData != null) {
      this.adData = adData
      sendEvent(EVENT_AD_LOADED, Arguments.createMap().apply {
        putMap("adData", Arguments.createMap().apply {
          putBoolean("isAdContentAvailable", adData.isAdContent)
          putBoolean("isPlaceholder", false)
          putString("title", adData.title)
        })
      })
      renderAd(true)
    }
    loading = false
  }

  override fun onAdFailed(error: Int, sectionId: String?) {
    Timber.d("onFail: $error")
    if (!rendered) renderAd(false)
    loading = false
  }

  private fun renderAd(isSuccess: Boolean) {
    Timber.d("onAdLoaded")
    val scrollView = findScrollView(this) ?: return
    val baseListener = sectionAdapter ?: return

    val adData = adData
    var buttonMoreId = adsMoreId
    var adView: View? = getChildAt(0)
    if (isSuccess && placeholder) {
      adView = null
      rendered = false
    }

    if (adView == null) {
      if (isSuccess) {
        val adType = adData?.adType
        when {
          // With an empty style or a missing type, no child is inflated and adView stays null, so
          // renderAd returns before setting rendered and a later setAdStyle can retry.
          TextUtils.isEmpty(adStyle) -> {
            Timber.d("onAdLoaded error: adStyle is null")
          }

          adType == null -> {
            Timber.d("onAdLoaded error: adType is null")
          }

          else -> {
            removeAllViews()
            placeholder = false
            // ad type ordinals: 0, 1 and 5 native, 2 and 3 video, 4 banner
            when (adType.ordinal) {
              2, 3 -> {
                Timber.d("onAdLoaded inflate: RNNtvVideo")
                if (adStyle == "comments") {
                  LayoutInflater.from(context)
                    .inflate(RNNtvCommentsVideo.layoutRes2, this, true)
                } else {
                  LayoutInflater.from(context)
                    .inflate(RNNtvVideo.layoutRes, this, true)
                }
                buttonMoreId = videoAdsMoreId
              }

              4 -> {
                Timber.d("onAdLoaded inflate: RNNtvBannerView")
                LayoutInflater.from(context)
                  .inflate(RNNtvBannerView.layoutRes, this, true)
                buttonMoreId = bannerAdsMoreId
              }

              0, 1, 5 -> {
                Timber.d("onAdLoaded inflate: RNNtvNativeAdsView")
                if (adStyle == "comments") {
                  LayoutInflater.from(context)
                    .inflate(RNNtvNativeCommentsView.layoutRes3, this, true)
                } else {
                  LayoutInflater.from(context)
                    .inflate(RNNtvNativeAdsView.layoutRes, this, true)
                }
                buttonMoreId = adsMoreId
              }
            }
          }
        }
        adView = if (placeholder) null else getChildAt(0)
      } else {
        removeAllViews()
        val tempView = LayoutInflater.from(context)
          .inflate(RNNtvNativeAdsView.layoutRes, this, false)
        tempView.layoutParams = ViewGroup.LayoutParams(1, 1)
        addView(tempView)
        placeholder = true
        adView = this
      }
    }

    if (adView == null) {
      Timber.d("onAdLoaded error: adView is null")
      return
    }

    val activity = (context as? ThemedReactContext)?.currentActivity
    if (activity != null) {
      // The button is found by the id chosen for the inflated layout; if it is missing, no
      // listener is set, and the link opened is the section URL.
      adView.findViewById<View>(buttonMoreId)?.setOnClickListener {
        NativoAdLinkOpener().openAdLink(activity, sectionUrl, "rn nativo ad")
      }
    }

    // Picks the binder by ad type and style; an unknown style or type, or a null adData after a
    // failure, falls back to RNNtvNativeAdsView.
    val view: NtvBaseInterface = when (adData?.adType?.ordinal) {
      2, 3 -> {
        when (adStyle) {
          "inFeed", "post" -> {
            RNNtvVideo()
          }

          "comments" -> {
            RNNtvCommentsVideo()
          }

          else -> null
        }
      }

      4 -> {
        RNNtvBannerView()
      }

      0, 1, 5 -> {
        when (adStyle) {
          "inFeed", "post" -> {
            RNNtvNativeAdsView()
          }

          "comments" -> {
            RNNtvNativeCommentsView()
          }

          else -> null
        }
      }

      else -> null
    } ?: RNNtvNativeAdsView()

    view.bindViews(adView)
    Timber.d("onAdLoaded: call placeAdInView: $sectionUrl, index: $index")
    // Uses the same index as the prefetch in loadAd.
    NativoSDK.placeAdInView(view, scrollView, sectionUrl, index, baseListener)

    if (isSuccess) {
      // A positive display height gets 48 added (250 becomes 298). Otherwise video types use
      // videoHeight and other types use 0, the "comments" style overrides this with videoHeight -
      // 23 for any type, and 150 is then added: 202 gives 352, or 329 for comments.
      var height = adData?.standardDisplayHeight ?: 0
      var fallbackHeight = 0
      if (adData?.adType in listOf(
          NtvAdData.NtvAdType.IN_FEED_VIDEO,
          NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO,
        )
      ) {
        fallbackHeight = videoHeight
      }
      if (adStyle == "comments") fallbackHeight = videoHeight - 23
      if (height > 0) {
        height += 48
        sendSizeChange(height)
      } else {
        sendSizeChange(fallbackHeight + 150)
      }
    } else {
      sendSizeChange(1)
    }

    rendered = true
  }

  private fun loadAd() {
    Timber.d("performLoadAd")
    // Each call makes a new adapter, which replaces the one held before; the result arrives
    // through onAdLoaded or onAdFailed.
    val scrollView = findScrollView(this) ?: return
    if (TextUtils.isEmpty(sectionUrl)) return
    loading = true
    val landingPageListener = RNNtvLandingPage()
    sectionAdapter = RNNtvSectionAdapter(context, index, scrollView, landingPageListener, this)

    Timber.d("performLoadAd: sectionUri $sectionUrl, index $index")
    NativoSDK.prefetchAdForSection(sectionUrl, sectionAdapter)
  }

  private fun sendEvent(eventName: String, map: WritableMap) {
    Timber.d("sendEvent: $eventName")
    (context as ReactContext).getJSModule(
      RCTEventEmitter::class.java
    ).receiveEvent(id, eventName, map)
  }

  /**
   * Forwards app events from the ad to JavaScript unchanged as name and info.
   */
  override fun onAppEvent(name: String, info: String) {
    Timber.d("onAppEvent")
    sendEvent(EVENT_APP_EVENT, Arguments.createMap().apply {
      putString("name", name)
      putString("info", info)
    })
  }

  private fun sendSizeChange(height: Int) {
    // The width is the screen width in dp, not this view's measured width.
    val width = resources.configuration.screenWidthDp
    sendEvent(EVENT_SIZE_CHANGE, Arguments.createMap().apply {
      putDouble("width", width.toDouble())
      putDouble("height", height.toDouble())
    })
  }

  override fun onAttachedToWindow() {
    Timber.d("onAttachedToWindow")
    super.onAttachedToWindow()
    // Loads when active, idle and empty; otherwise, if an ad arrived but was never rendered (for
    // example with no ScrollView yet), it retries the render.
    if (isActive && !loading && adData == null) {
      loadAd()
    } else if (!rendered && adData != null) {
      Timber.d("try render again in onAttachedToWindow")
      renderAd(true)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Only a real change of size schedules the extra layout pass.
    if (w != oldw || h != oldh) {
      val choreographer = Choreographer.getInstance()
      // lay out again on the next frame, React Native does not lay out native children
      choreographer.postFrameCallback {
        // Measures again with the current size as exact specs, then lays out at the same bounds.
        measure(
          View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        )
        layout(left, top, right, bottom)
      }
    }
  }

  fun setSectionUrl(url: String) {
    Timber.d("setSectionUrl: $url")

    ElnoBexConfig.loadPrefs(context)
    // When the test-unit setting is on, every URL is replaced by the fixed test section; the new
    // value takes effect on the next loadAd.
    this.sectionUrl = if (ElnoBexConfig.isNavitoTestUnitIdEnabled(context)) {
      "http://www.sydalor.net/test/"
    } else {
      url
    }
  }

  fun setAdStyle(style: String) {
    Timber.d("setAdStyle: ${style}")
    // An empty or unchanged style is ignored; an unknown style is stored but keeps the previous
    // button ids, and renderAd only binds the "inFeed", "post" and "comments" binders.
    if (TextUtils.isEmpty(style) || adStyle == style) return
    adStyle = style
    when (style) {
      "inFeed", "post" -> {
        adsMoreId = RNNtvNativeAdsView.buttonMoreId
        videoAdsMoreId = RNNtvVideo.buttonMoreId
      }

      "comments" -> {
        adsMoreId = RNNtvNativeCommentsView.buttonMoreId3
        videoAdsMoreId = RNNtvCommentsVideo.buttonMoreId2
      }
    }
    if (!rendered && adData != null) {
      Timber.d("try render again")
      renderAd(true)
    }
  }

  fun setIsAdActive(active: Boolean) {
    Timber.d("setIsAdActive: $active")
    isActive = active
    // Turning the view off only blocks future loads and does not remove a shown ad; the attached
    // check leaves loads before attachment to onAttachedToWindow.
    if (active && !loading && adData == null && isAttachedToWindow) loadAd()
  }
}
