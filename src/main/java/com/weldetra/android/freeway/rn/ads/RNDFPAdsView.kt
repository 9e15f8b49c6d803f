/*
 * A React Native view that loads an Ad Manager ad into itself and reports each outcome to JS as an
 * event. JS sets the public properties, and onLoadAdsCommand reads them when the view is attached
 * or when JS asks for a load. It builds an AdRequestConfig and hands it to the injected
 * BaseDFPAdsManager, whose callback adds the banner as a child and emits events through sendEvent,
 * keyed by this view's id. The child count serves as the loaded state: a container with a child
 * skips new loads, and the dismiss menu empties it so a later load can run. onSizeChanged re-lays
 * out the children after a size change.
 */
package com.weldetra.android.freeway.rn.ads

import android.app.Activity
import android.content.Context
import android.view.Choreographer
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.rest.GlowAdSize
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

class RNDFPAdsView(context: Context) : ReactViewGroup(context) {
  @Inject
  lateinit var iAppInfo: IAppInfo

  @Inject
  lateinit var dfpAdsManager: BaseDFPAdsManager

  var testDevices: Array<String>? = null
  /**
   * Copied into the request by getBannerAdSize; if it is null, the request gets an empty size
   * array.
   */
  var validAdSizes: Array<AdSize>? = null
  var adUnitID: String? = null

  var apsSlotUUID: String? = null

  var apsAdSize: AdSize? = null

  // placement position passed to Nimbus with the ad request
  var nimbusPosition: String? = null

  var nimbusAdSizes: Array<GlowAdSize>? = null

  var bsaConfigId: String? = null

  var bsaAccountId: String? = null

  var bsaServerUrl: String? = null

  var pageSource: String = ""

  /**
   * Assigned to the request's targeting map as is, without being copied here.
   */
  var customTargetMap: HashMap<String, String> = HashMap()

  /**
   * A random id for each view, sent as the first field of the request and logged, so log lines
   * from one container can be matched.
   */
  private val instanceId = UUID.randomUUID().toString()

  init {
    Injection.inject(context, this)
  }

  /**
   * Returns a new array with the entries of validAdSizes in the same order, or an empty array when
   * validAdSizes is null.
   */
  private fun getBannerAdSize(): Array<AdSize> {
    val adSizes = mutableListOf<AdSize>()
    validAdSizes?.forEach {
      adSizes.add(it)
    }

    return adSizes.toTypedArray()
  }

  private fun getActivity(): Activity? =
    if (context == null) {
      null
    } else {
      (context as? ThemedReactContext)?.currentActivity
    }

  // given viewId, show an anchored-to-view kebab menu
  fun showDismissMenu(viewId: Int) {
    // NPE safety
    val mAdUnitId = adUnitID ?: return
    // Nothing happens without an ad unit id or a current activity. The anchor is looked up by
    // viewId in the activity's whole view hierarchy, not only inside this container.
    val activity = getActivity() ?: return

    val anchor: View = activity.findViewById(viewId)
    Blaster.logEvent("button_click_external_ads_menu", "placement_id", mAdUnitId)

    val popup = PopupMenu(context, anchor)
    val inflater = popup.menuInflater
    inflater.inflate(R.menu.freeway_dfp_ad_dismiss, popup.menu)
    // Any menu item dismisses the ad by removing every child. Because childCount then drops to
    // zero, a later attach or load command can load a new ad.
    popup.setOnMenuItemClickListener {
      // hide the ad once a dismiss option is picked
      removeAllViews()
      true
    }

    popup.show()
  }

  // convenience method for doing Java Bridge event dispatch to RN
  fun sendEvent(eventName: String, params: WritableMap?) {
    (context as ReactContext)
      .getJSModule(RCTEventEmitter::class.java)
      .receiveEvent(id, eventName, params)
  }

  /**
   * Attaching starts a load, so properties set before the view is attached are used for the first
   * request.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    onLoadAdsCommand()
  }

  /**
   * Loads an ad into this container, on attach and on JS's "loadBanner" command.
   */
  fun onLoadAdsCommand() {
    // Any child means an ad is already shown, so repeated attaches or commands don't stack
    // banners.
    if (childCount > defaultFlag) {
      Timber.d("onAttachedToWindow: ads already loaded")
      return
    }

    val mAdUnitId = adUnitID
    if (mAdUnitId.isNullOrEmpty()) {
      Timber.d("onAttachedToWindow: no adUnitId, give up load ads")
      return
    }

    Timber.d("onAttachedToWindow: start load ads uuid:$instanceId adUnitId:$adUnitID")

    val currentActivity = getActivity()
    if (currentActivity == null) {
      Timber.d("loadAds: current activity is null, give up")
      return
    }

    Timber.d("loadAds: uuid: $instanceId, adUnitId: $mAdUnitId, nimbusPosition: $nimbusPosition")

    // apsAdSize is turned into the GlowAdSize the manager takes, keeping its numbers, e.g. 320x50
    // gives width 320 and height 50.
    val apsAdSizeGlow: GlowAdSize? = if (apsAdSize != null) {
      GlowAdSize().apply {
        width = apsAdSize?.width!!
        height = apsAdSize?.height!!
      }
    } else {
      null
    }

    val pAdRequestConfig = AdRequestConfig(
      instanceId,
      mAdUnitId,
      emptyList(),
      apsAdSizeGlow,
      apsSlotUUID,
      0,
      null,
      false,
      nimbusAdSizes?.toList(),
      nimbusPosition
    )
    // Sizes, targeting and test devices are set on the config after it is built, not passed to the
    // constructor.
    pAdRequestConfig.adSizeArray = getBannerAdSize()
    pAdRequestConfig.targetingMap = customTargetMap
    pAdRequestConfig.testDeviceArray = testDevices

    dfpAdsManager.loadAds(
      currentActivity,
      pAdRequestConfig,
      pageSource,
      object : BaseDFPAdsManager.LoadAdsCallback() {
        override fun onAdClosed() {
          sendEvent("onAdClosed", null)
        }

        // A click is reported to JS as onAdOpened.
        override fun onAdClicked() {
          sendEvent("onAdOpened", null)
        }

        override fun onError(errorCode: Int, message: String?, uuid: String) {
          Timber.d("onAdsLoadFailed: uuid:$uuid adUnitId:$mAdUnitId code:$errorCode message:$message")

          // JS gets the failure as {error: {message}}; the error code only goes to the log.
          val errorInfo = Arguments.createMap()
          val errorInfo1 = Arguments.createMap()
          errorInfo1.putString("message", message)
          errorInfo.putMap("error", errorInfo1)
          sendEvent("onAdFailedToLoad", errorInfo)
        }

        override fun onBannerLoaded(
          publisherAdView: AdManagerAdView,
          uuid: String?
        ) {
          Timber.d("onBannerAdsLoaded: uuid:$uuid adUnitId:$mAdUnitId")

          // The banner is added only while the container is empty and the ad view has no other
          // parent, since Android's addView throws for a view that already has a parent. The size
          // and loaded events below are sent in either case.
          if (childCount != defaultFlag) {
            Timber.d("banner view already added or this container already has an banner added")
          } else if (publisherAdView.parent != null) {
            Timber.d("banner view already added or this container already has an banner added")
          } else {
            addView(publisherAdView)
          }

          val adSize: AdSize? = publisherAdView.adSize
          adSize?.let {
            val reactContext = context as ReactContext

            val finalWidth: Int
            val finalHeight: Int

            val result = Arguments.createMap()
            // For AdSize.SMART_BANNER the pixel size resolved for this context is converted to dp, e.g. 1080
            // px at density 2.625 gives 411. toInt truncates.
            if (it == AdSize.SMART_BANNER) {
              finalWidth = PixelUtil.toDIPFromPixel(it.getWidthInPixels(reactContext).toFloat()).toInt()
              finalHeight = PixelUtil.toDIPFromPixel(it.getHeightInPixels(reactContext).toFloat()).toInt()
            } else {
              // Other sizes report the width and height held by AdSize, e.g. 320 by 50 for a
              // standard banner.
              finalWidth = adSize.width
              finalHeight = adSize.height
            }

            result.putDouble("width", finalWidth.toDouble())
            result.putDouble("height", finalHeight.toDouble())
            sendEvent("onSizeChange", result)
          }

          sendEvent("onBannerViewLoaded", null)
        }

        // For native ads only onBannerViewLoaded is sent; nothing is added to this container.
        override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
          Timber.d("onNativeAdsLoaded: uuid: $uuid adUnitId: $mAdUnitId")
          sendEvent("onBannerViewLoaded", null)
        }
      })
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w != oldw || h != oldh) { // changed only if size changed
      // force layout view children after the view size updated
      Choreographer.getInstance().postFrameCallback(object :
        Choreographer.FrameCallback {
        // On the next frame, each child is measured to exactly this container's measured size and
        // placed at its top-left corner. Then the global layout listeners are told about the
        // change.
        override fun doFrame(frameTimeNanos: Long) {
          for (i in 0 until childCount) {
            val child = getChildAt(i)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
            child.measure(widthSpec, heightSpec)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
          }
          viewTreeObserver.dispatchOnGlobalLayout()
        }
      })
    }
  }

  companion object {
    /**
     * The child count of an empty container. Both the load guard and onBannerLoaded compare
     * against it to tell whether an ad is present.
     */
    private const val defaultFlag = 0
  }
}
