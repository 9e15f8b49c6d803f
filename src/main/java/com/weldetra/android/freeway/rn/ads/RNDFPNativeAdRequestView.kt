/*
 * Hosts an ad request for React Native: JS sets the ad unit, sizes, targeting and partner fields,
 * then loading starts when the view is attached, or when it turns active while attached and auto
 * load is on. BaseDFPAdsManager does the request and reports back through a callback, which stores
 * the banner or native ad, sends a JS event describing it and places it into a view chosen by
 * react tag. The container and native ad view may be assigned before or after the ad arrives, so
 * the setters and the callbacks both attach or bind; whichever comes second completes the pairing.
 * The adsLoaded flag and the stored ads stop repeat requests unless a reload is forced.
 */
package com.weldetra.android.freeway.rn.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.logging.describeNativeAd
import com.weldetra.android.ads.rest.GlowAdSize
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import timber.log.Timber
import java.util.HashMap
import javax.inject.Inject

/**
 * Implements AppEventListener so that app events from a loaded banner reach JS as onAppEvent.
 */
class RNDFPNativeAdRequestView(context: Context) : ReactViewGroup(context), AppEventListener {

  /**
   * Both injected fields are filled by Injection.inject in init, before any load can run.
   */
  @Inject lateinit var iAppInfo: IAppInfo

  @Inject lateinit var dfpAdsManager: BaseDFPAdsManager

  var testDevices: Array<String>? = null
  /**
   * When this is null or empty, the request is built as native-ads-only.
   */
  var validAdSizes: Array<AdSize>? = null
  var adUnitID: String? = null

  // aps
  var apsSlotUUID: String? = null
  var apsAdSize: AdSize? = null
  var nimbusPosition: String? = null
  var nimbusAdSizes: Array<GlowAdSize>? = null
  var bsaConfigId: String? = null
  var bsaAccountId: String? = null
  var bsaServerUrl: String? = null
  /**
   * Passed as-is to dfpAdsManager.loadAds alongside the config.
   */
  var pageSource: String = ""

  /**
   * Handed to the config by reference, not copied.
   */
  var customTargetMap : HashMap<String, String> = hashMapOf()

  // id of the NativeAdView that loaded native ads are bound to
  private var nativeAdsViewId: Int = 0

  /**
   * Creation time in milliseconds, sent with every request from this view and shown in logs; views
   * created in the same millisecond share it.
   */
  private val uuid = "${System.currentTimeMillis()}"
  private var nativeAd: NativeAd? = null
  private var adManagerAdView: AdManagerAdView? = null
  private var nativeAdView: NativeAdView? = null
  private var bannerViewContainer: ViewGroup? = null

  /**
   * Starts true, so an attached view with auto load on requests ads without JS ever calling
   * setIsAdActive.
   */
  private var isAdActive: Boolean = true // default: always active
  private var isAutoLoad: Boolean = true
  // set once a load has been started for this view
  private var adsLoaded: Boolean = false

  init {
    Injection.inject(context, this)
  }

  /**
   * Acts only when the value changes, and only going to active triggers a load; going inactive
   * leaves any loaded ad in place.
   */
  fun setIsAdActive(isActive: Boolean) {
    if (isAdActive != isActive) {
      isAdActive = isActive
      // load ads once the view becomes active, if auto load is on and it is attached
      if (isActive && (isAutoLoad && isAttachedToWindow)) {
        loadDFPAds()
      }
    }
  }

  fun setIsAutoLoad(autoLoad: Boolean) {
    isAutoLoad = autoLoad
  }

  /**
   * Null unless the context is a ThemedReactContext; loading and native binding both give up
   * without an activity.
   */
  private fun getActivity(): Activity? {
    return context?.let {
      if (it is ThemedReactContext) it.currentActivity else null
    }
  }

  /**
   * Copies validAdSizes into a new array; a null value gives an empty array.
   */
  private fun getBannerAdSize() : Array<AdSize> {
    val array = arrayListOf<AdSize>()
    validAdSizes?.forEach {
      array.add(it)
    }
    return array.toTypedArray()
  }

  fun loadDFPAds(
      forceReload : Boolean = false
  ) {
    // May have already loaded ads for current adUnit,
    if (!forceReload && (adsLoaded || nativeAd != null || adManagerAdView != null)) {
      Timber.d("${hashCode()} loadDFPAds, ads already loaded.")
      return
    }

    // check adUnitId
    if (adUnitID.isNullOrEmpty()) {
      Timber.e("${hashCode()} loadDFPAds, adUnit is id is null, give up load ads.")
      return
    }

    Timber.d("${hashCode()} loadDFPAds, start load ads.")

    // Set before the activity check, so that failure path must clear it again to allow a later
    // retry.
    adsLoaded = true
    val adUnitId = adUnitID!!

    val activity = getActivity()
    val adSizes = getBannerAdSize()
    // No banner sizes means native only, e.g. validAdSizes null gives nativeAdsOnly = true, while
    // one 300x250 size gives false.
    val isFluidSupported = adSizes.isEmpty()

    // Carries only width and height over, e.g. an apsAdSize of 320x50 becomes a GlowAdSize of 320
    // by 50.
    val apsAdSizes =
      apsAdSize?.let {
        GlowAdSize().apply {
          this.width = it.width
          this.height = it.height
        }
      }

    // The size list passed here is empty; the real banner sizes go in through adSizeArray just
    // below.
    val config =
        AdRequestConfig(
            uuid = uuid,
            adUnitId = adUnitId,
            adSizes = emptyList(),
            apsAdSize = apsAdSizes,
            apsSlotUUID = apsSlotUUID,
            refreshInterval = 0,
            nativoSectionUrl = null,
            nativeAdsOnly = isFluidSupported,
            nimbusAdsSizes = nimbusAdSizes?.toList(),
            nimbusPosition = nimbusPosition,
        )

    config.adSizeArray = adSizes
    config.targetingMap = customTargetMap
    config.testDeviceArray = testDevices

    // Checked after the config is built; clearing adsLoaded lets a later attach or activation try
    // again.
    if (activity == null) {
      Timber.e("${hashCode()}loadAds: current activity is null, give up")
      adsLoaded = false
      return
    }

    Timber.d("${hashCode()}loadAds: uuid: $uuid, adUnitId: $adUnitId")
    dfpAdsManager.loadAds(
        activity,
        config,
        pageSource,
        object : BaseDFPAdsManager.LoadAdsCallback() {

          override fun onAdClosed() {
            sendEvent("onAdClosed", null)
          }

          // A click is reported to JS under the name onAdOpened.
          override fun onAdClicked() {
            sendEvent("onAdOpened", null)
          }

          // JS receives { error: { message } }; the code is only logged.
          override fun onError(code: Int, message: String?, uuid: String) {
            Timber.e("${hashCode()} onAdsLoadFailed: uuid:$uuid adUnitId:$adUnitId code:$code message:$message")
            val body: WritableMap = Arguments.createMap()
            val error: WritableMap = Arguments.createMap()
            error.putString("message", message)
            body.putMap("error", error)
            sendEvent("onAdFailedToLoad", body)
          }

          // Keeps the banner so setBannerViewContainer can attach it later if no container exists
          // yet.
          override fun onBannerLoaded(publisherAdView: AdManagerAdView, uuid: String?) {
            Timber.d("onBannerAdsLoaded: uuid:$uuid adUnitId:$adUnitId")
            adManagerAdView = publisherAdView
            publisherAdView.appEventListener = this@RNDFPNativeAdRequestView
            // The same size is sent twice: here as a bare size, and below inside a banner map with
            // the network class name.
            publisherAdView.adSize?.let {
              val sizeMap: WritableMap = Arguments.createMap()
              sizeMap.putDouble("width", it.width.toDouble())
              sizeMap.putDouble("height", it.height.toDouble())
              sendEvent("onSizeChange", sizeMap)
            }

            publisherAdView.adSize?.let {
              val sizeMap: WritableMap = Arguments.createMap()
              sizeMap.putDouble("width", it.width.toDouble())
              sizeMap.putDouble("height", it.height.toDouble())
              val adNetworkClass: String =
                publisherAdView.responseInfo?.mediationAdapterClassName ?: ""
              sizeMap.putString("adNetworkClassName", adNetworkClass)

              val body: WritableMap = Arguments.createMap()
              body.putMap("banner", sizeMap)
              sendEvent("onBannerViewLoaded", body)
            }

            attachBannerView(bannerViewContainer, publisherAdView)
          }

          // The field is set first so a later setNativeAdsView can still bind this ad.
          override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
            Timber.d("onNativeAdsLoaded: uuid: $uuid adUnitId: $adUnitId")
            nativeAd = ad
            val body: WritableMap = Arguments.createMap()
            // This local map shadows the nativeAd field for the rest of the callback.
            val nativeAd: WritableMap = Arguments.createMap()
            ad.headline?.let { nativeAd.putString("headline", it) }
            ad.callToAction?.let { nativeAd.putString("callToAction", it) }
            ad.icon?.let { nativeAd.putString("icon", it.uri.toString()) }
            ad.body?.let { nativeAd.putString("body", it) }

            // push mutiple image urls
            val imageArray: WritableArray = Arguments.createArray()
            val images = ad.images
            // Images with no URI are dropped, so the array can be shorter than ad.images.
            images
                .mapNotNull { it.uri }
                .forEach {
                  imageArray.pushString(it.toString())
                }
            nativeAd.putArray("images", imageArray)

            ad.starRating?.let { nativeAd.putDouble("starRating", it) }
            ad.store?.let { nativeAd.putString("store", it) }
            ad.price?.let { nativeAd.putString("price", it) }
            ad.advertiser?.let { nativeAd.putString("advertiser", it) }
            // include the adNetwork class name when it is known
            if (ad.responseInfo?.mediationAdapterClassName != null) {
              nativeAd.putString("adNetworkClassName", ad.responseInfo?.mediationAdapterClassName)
            }
            val drawable: Drawable? = ad.mediaContent?.mainImage
            val hasImage = drawable != null
            val hasVideo = ad.mediaContent?.videoController?.hasVideoContent() == true
            nativeAd.putBoolean("hasImage", hasImage)
            nativeAd.putBoolean("hasVideo", hasVideo)
            nativeAd.putBoolean("hasMediaContent", hasImage || hasVideo)
            // fall back to this view's own ratio when the media content reports none
            var mediaAspectRatio = ad.mediaContent?.aspectRatio ?: 0f
            if (mediaAspectRatio <= 0f &&
              hasImage &&
              images.firstOrNull() != null &&
              width > 0 &&
              height > 0
            ) {
              mediaAspectRatio = width.toFloat() / height.toFloat()
            }
            // The key is left out entirely when no positive ratio was found.
            if (mediaAspectRatio > 0f) {
              nativeAd.putDouble("mediaAspectRatio", mediaAspectRatio.toDouble())
            }

            body.putMap("nativeAd", nativeAd)
            sendEvent("onNativeAdLoaded", body)

            // Uses the stored nativeAdView; if that is null, bindNativeAd retries with a lookup of
            // nativeAdsViewId.
            bindNativeAd(nativeAdView, ad)
          }
        },
    )
  }

  /**
   * Replaces whatever the container holds with the banner; a null container or banner only logs.
   */
  private fun attachBannerView(container: ViewGroup?, banner: AdManagerAdView?) {
    Timber.d("${hashCode()}onBannerLoaded: $uuid")
    if (container == null) {
      Timber.w("${hashCode()}onBannerLoaded: $uuid container null")
      return
    }

    if (banner == null) {
      Timber.w("${hashCode()}onBannerLoaded: $uuid banner null")
      return
    }

    // The banner is also taken out of any earlier parent, since a view with a parent cannot be
    // added to another.
    container.removeAllViews()
    (banner.parent as? ViewGroup)?.removeView(banner)
    container.addView(banner)
    Timber.d("${hashCode()}onBannerLoaded: $uuid done")
  }

  @SuppressLint("BinaryOperationInTimber")
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val updateAdActive = isAdActive
    val autoLoad = isAutoLoad
    val adView = nativeAdView?.hashCode()
    val adId = nativeAd?.hashCode()
    Timber.d(
        """${hashCode()} onAttachedToWindow:
      |uuid          : $uuid
      |isAdActive    : $updateAdActive
      |autoLoad      : $autoLoad 
      |nativeAdView  : $adView
      |loadedNativeAd: $adId
    """.trimMargin()
    )

    // Each attach calls this, but the guard in loadDFPAds stops a second request once one has
    // started or an ad is held.
    if (isAdActive && isAutoLoad) {
      loadDFPAds()
    }
  }

  /**
   * Only logs; the loaded ad and views stay held for the next attach.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Timber.d("${hashCode()} onDetachedFromWindow: uuid: $uuid")
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    Timber.d("${hashCode()} onLayout: $changed $left $top $right $bottom")
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    Timber.d("${hashCode()} onSizeChanged: $w $h $oldw $oldh")
    // On a real size change, a frame callback re-measures with the current measured size as exact
    // specs and lays out again at the current bounds, so the ad content follows the new size.
    if (w != oldw || h != oldh) {
      // re-measure and re-layout the children on the next frame
      val callback = Choreographer.FrameCallback {
        measure(
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY),
        )
        layout(left, top, right, bottom)
      }
      Choreographer.getInstance().postFrameCallback(callback)
    }
  }

  /**
   * Looks the container up among this view and its descendants, then attaches any banner already
   * loaded.
   */
  fun setBannerViewContainer(reactTag: Int) {
    Timber.d("${hashCode()} setBannerViewContainer $reactTag")
    bannerViewContainer = findViewById(reactTag)
    attachBannerView(bannerViewContainer, adManagerAdView)
  }

  @SuppressLint("BinaryOperationInTimber")
  fun setNativeAdsView(reactTag: Int) {
    // Kept so bindNativeAd can fall back to an activity-wide lookup when the search under this
    // view finds nothing.
    nativeAdsViewId = reactTag
    nativeAdView = findViewById(reactTag)

    Timber.d(
        """${hashCode()} setNativeAdsView $reactTag
nativeAdView:${nativeAdView?.hashCode()} 
mediaView   :${nativeAdView?.mediaView?.hashCode()}
ad          :${nativeAd?.describeNativeAd()}""".trimMargin())
    bindNativeAd(nativeAdView, nativeAd)
  }

  /**
   * Forwards the name and info of a banner app event unchanged.
   */
  override fun onAppEvent(name: String, info: String) {
    val event: WritableMap = Arguments.createMap()
    event.putString("name", name)
    event.putString("info", info)
    sendEvent("onAppEvent", event)
  }

  /** Emit an event back to RN */
  public fun sendEvent(eventName: String, params: WritableMap?) {
    // Throws if the context is not a ReactContext; the event is addressed by this view's id.
    val context = context as ReactContext
    context.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, eventName, params)
  }

  /**
   * Returns silently without an ad unit or activity; the anchor is looked up in the whole
   * activity, and any menu item dismisses the menu and sends onAdClosed.
   */
  fun showExternalAdsMenu(viewId: Int) {
    val unitId = adUnitID ?: return
    val activity = getActivity() ?: return
    val anchorView = activity.findViewById<View>(viewId)

    Blaster.logWithParam("button_click_external_ads_menu", "placement_id", unitId)

    val menu = PopupMenu(context, anchorView).apply {
      menuInflater.inflate(R.menu.freeway_dfp_ad_dismiss, this.menu)
    }

    menu.setOnMenuItemClickListener {
      Timber.d("${hashCode()} external ads menu item clicked: $unitId")
      menu.dismiss()
      sendEvent("onAdClosed", null)
      true
    }

    menu.show()
  }

  /**
   * Needs an activity even when a view is given; the fallback lookup runs only for a positive
   * nativeAdsViewId, and nothing is bound until both view and ad exist.
   */
  private fun bindNativeAd(nativeAdView: NativeAdView?, nativeAd: NativeAd?) {
    val activity = getActivity() ?: return
    var adView = nativeAdView
    if (nativeAdsViewId > 0 && adView == null) {
      adView = activity.findViewById<NativeAdView>(nativeAdsViewId)
    }
    if (adView == null) {
      Timber.w("${hashCode()}onNativeAdsLoaded: cancel adView null")
      return
    }

    if (nativeAd == null) {
      Timber.w("${hashCode()}onNativeAdsLoaded: ad null")
      return
    }

    adView.nativeAd = nativeAd
    Timber.d("${hashCode()}onNativeAdsLoaded: done")
  }
}
