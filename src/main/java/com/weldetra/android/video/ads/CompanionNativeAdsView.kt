/*
 * Shows one companion ad for the current video item, first as a Google native ad from
 * dfpAdsManager and, if that fails and a section URL exists, as a Nativo ad placed through
 * NativoSDK. currentUuid ties all asynchronous work to the latest request: loadAds sets it, and
 * loadAdsInternal and every callback compare against it and drop results for older items. While
 * nothing is shown the view is shrunk to 1x1 by hideAdsLayout. A successful bind restores
 * MATCH_PARENT width and WRAP_CONTENT height and makes either adView or nativoAdsView visible
 * while hiding the other. dfpAdsManager is lateinit and must be assigned before any load or
 * isResumed call.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvLandingPage
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter.AdsLoadCallback
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.rest.CompanionNativoAds
import com.weldetra.android.video.utils.findActivity
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvmanager.NtvManagerImpl
import timber.log.Timber

class CompanionNativeAdsView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DFPAdsViewImpl {

  /**
   * Each construction registers a landing page and a fullscreen video handler with the Nativo SDK;
   * the manager-singleton registration is synchronized on the NativoSDK class. It then inflates
   * the Nativo template once and hides it, and layoutParams is normally still null during
   * construction, so the collapse only applies if params already exist.
   */
  init {
    Injection.inject(context, this)
    NativoSDK.registerLandingPage(RNNtvLandingPage())
    val nativoFullScreen = NTVFullScreenVideo()
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.getInstance() as NtvManagerImpl).registerFullscreenVideo(nativoFullScreen)
    }
    ensureNativoAdsView()
    nativoAdsView?.visibility = GONE
    hideAdsLayout()
  }

  /**
   * Read by isResumed and loadAdsInternal; access before assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var dfpAdsManager: BaseDFPAdsManager
  /**
   * Created on the first Google native ad and reused for every later ad, so the native layout's
   * views are looked up once.
   */
  var adsViewHolder: VideoAdsViewHolder? = null

  /**
   * Resolved again on each access from context and this view; null when no activity is found.
   */
  override val activity: Activity? get() {
    return findActivity(context, this)
  }


  override fun logEvent(s: String) {
    NativeNavigatorUtil.startPremiumHome(context, "adfree", "video feed companion:$s")
  }

  override fun openAdMenu(context: Context, navigationMethod: View, uuidList: String) {
    showAdMenu(context, navigationMethod, uuidList)
  }

  /**
   * True only when an activity is found and it is not finishing; no activity counts as not
   * attached.
   */
  override fun isAttached(): Boolean {
    return findActivity(context, this)?.isFinishing?.let { !it } ?: false
  }

  /**
   * Reports resumed whenever the manager says the user is not premium.
   */
  override fun isResumed(): Boolean {
    return !dfpAdsManager.isPremium()
  }

  /**
   * Set by loadAds before any delay, so delayed jobs and ad callbacks can tell whether a newer
   * item has replaced their request.
   */
  var currentUuid: String = ""

  // Collapses the view to 1x1 instead of removing it from the layout
  fun hideAdsLayout() {
    val layoutParams = layoutParams
    // No params means the view is not laid out yet, so nothing is collapsed.
    if (layoutParams != null) {
      layoutParams.width = 1
      layoutParams.height = 1
      setLayoutParams(layoutParams)
      Timber.d("hideAdsLayout")
    }
  }

  /**
   * Inflates the Nativo layout only when no nativoAdsView child exists, so repeated calls add no
   * duplicates, yet each call returns a new template with no container set.
   */
  fun ensureNativoAdsView(): NativoVideoAdsTemplate {
    if (findViewById<View>(R.id.nativoAdsView) == null) {
      val inflater = LayoutInflater.from(context)
      inflater.inflate(NativoVideoAdsTemplate.layoutRes, this, true)
    }
    return NativoVideoAdsTemplate()
  }

  /**
   * Looked up on each access; null until the Nativo layout has been inflated.
   */
  private val nativoAdsView: View?
    get() = findViewById(R.id.nativoAdsView)

  /**
   * Cancelled when a different uuid arrives, so an older delayed request never starts loading.
   */
  var loadJob: Job? = null

  // load ads 数据
  fun loadAds(uuid: String, ads: CompanionNativoAds, index: Int, recyclerView: RecyclerView) {
    Timber.d("CompanionNativeAdsView.loadAds ad ${ads}")
    val adUnitId = ads.adUnit
    val sectionUrl = ads.sectionUrl
    val delaySeconds = ads.delaySeconds
    // Nothing happens when there is neither an ad unit nor a section URL, or the user is premium;
    // currentUuid is left unchanged then.
    if ((TextUtils.isEmpty(adUnitId) && TextUtils.isEmpty(sectionUrl)) || Swerve.getUserPlanManager().isPremium) {
      return
    }

    // A repeat call for the same item keeps its shown or pending ad instead of reloading it.
    if (currentUuid == uuid) {
      return
    }
    hideAdsLayout()

    Timber.d("CompanionNativeAdsView.loadAds Start$uuid, delaySec: $delaySeconds")
    loadJob?.cancel()
    currentUuid = uuid
    // Delay is given in seconds, e.g. 3 becomes delay(3000). An AppCompatActivity's lifecycleScope
    // ends the job with the activity; otherwise GlobalScope is used and only loadJob cancellation
    // stops it.
    if (delaySeconds > 0L) {
      val activity = findActivity(context, this@CompanionNativeAdsView) ?: return
      val loadJob = if (activity is AppCompatActivity) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
          delay(delaySeconds * 1000)
          loadAdsInternal(
            uuid, adUnitId, sectionUrl, "video list", index, recyclerView)
        }
      } else {
        GlobalScope.launch(Dispatchers.Main) {
          delay(delaySeconds * 1000)
          loadAdsInternal(
            uuid, adUnitId, sectionUrl, "video list", index, recyclerView)
        }
      }
      this.loadJob = loadJob

    } else {
      // No delay: the request starts right away on the calling thread.
      loadAdsInternal(
        uuid, adUnitId, sectionUrl, "video list", index, recyclerView)
    }
  }


  fun loadAdsInternal(
    uuid: String,
    adUnitId: String?,
    sectionUrl: String?,
    sourceGroup: String,
    index: Int,
    recyclerView: RecyclerView
  ) {

    Timber.d("CompanionNativeAdsView.loadAdsInternal $uuid")
    // Checked again because a delayed call may run after the activity finishes or after a newer
    // uuid took over.
    val activity = findActivity(context, this) ?: return
    if (activity.isFinishing) {
      return
    }
    if (uuid != currentUuid) {
      return
    }
    Timber.d("CompanionNativeAdsView.loadAdsInternal Start $uuid")


    // Only the uuid, ad unit (null becomes empty) and targeting map from the user plan manager are
    // filled; the other fields stay empty, null or zero.
    val adRequestConfig = AdRequestConfig(
      uuid,
      adUnitId.orEmpty(),
      emptyList(),
      null,
      null,
      0,
      null
    ).apply {
      targetingMap = Swerve.getUserPlanManager().getDfpTargetMap()
    }
    Timber.d("loading ads, uuid: $uuid, adUnitId: $adUnitId")
    // Captured because the callbacks' own uuid parameter shadows the outer one; results are
    // checked against this value.
    val requestUuid = uuid
    dfpAdsManager.loadAds(activity, adRequestConfig, sourceGroup, object :BaseDFPAdsManager.LoadAdsCallback() {
      // For the current item a DFP failure falls back to Nativo; when that cannot start (no
      // section URL or no activity) the view is collapsed.
      override fun onError(code: Int, message: String?, uuid: String) {
        Timber.e("onAdsLoadFailed: uuid:$uuid adUnitId:$adUnitId code:$code message:$message")
        if (requestUuid != currentUuid) {
          return
        }
        val dfpAdError: WritableMap = Arguments.createMap().apply {
          putString("message", message)
        }
        val params: WritableMap = Arguments.createMap().apply {
          putMap("error", dfpAdError)
        }
        if (!loadNativoAds(sectionUrl, index, recyclerView)) {
          handleNativoAdsFailed()
        }
      }

      override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
        Timber.d("onNativeAdsLoaded: uuid: $uuid adUnitId: $adUnitId")
        activity ?: return
        if (requestUuid != currentUuid) {
          return
        }

        // The Google native layout is inflated and wired into the holder only once, on the first
        // successful ad.
        if (adsViewHolder == null) {
          if (findViewById<View?>(R.id.adView) == null) {
            val inflater = LayoutInflater.from(
              context
            )
            inflater.inflate(R.layout.prime_video_native_ads, this@CompanionNativeAdsView, true)
          }
          val adView: NativeAdView = findViewById(R.id.adView)
          val adsSponsorBadge: TextView = findViewById(R.id.sponsorName)
          val adsAvatarImageView: ImageView = findViewById(R.id.adsSponsorAvatar)
          val adHeadline: TextView = findViewById(R.id.adHeadline)
          val adDesc: TextView = findViewById(R.id.adDesc)
          val adsActionTextView: TextView = adView.findViewById(R.id.adsAction)
          val adMediaView: MediaView = findViewById(R.id.adMedia)
          val adsMore: View = findViewById(R.id.adsMore)
          adsViewHolder = VideoAdsViewHolder(AdsViewHolder(
            adView, adMediaView,
            adHeadline,
            adDesc,
            adsActionTextView,
            adsAvatarImageView,
            advertiserView = adsSponsorBadge, optionsButton = adsMore
          ))
        }
        // Order matters: the view is made visible, the ad bound, adView shown and the Nativo
        // layout hidden before the size is restored.
        this@CompanionNativeAdsView.visibility = VISIBLE
        bindNativeAd(ad, adsViewHolder!!.holder, adUnitId.orEmpty(), null)
        findViewById<View>(R.id.adView).visibility = VISIBLE
        findViewById<View?>(R.id.nativoAdsView)?.visibility = GONE
        val layoutParams = layoutParams
        if (layoutParams != null) {
          // Undoes the 1x1 collapse.
          layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
          setLayoutParams(layoutParams)
          Timber.d("showAdsLayout")
        }
      }
    })
  }

  /**
   * Returns false without any request when sectionUrl is empty or no activity exists; true only
   * means the prefetch started and its result comes through the callback.
   */
  private fun loadNativoAds(sectionUrl: String?, index: Int, recyclerView: RecyclerView): Boolean {
    Timber.d("loadNativoAds")
    if (TextUtils.isEmpty(sectionUrl)) {
      return false
    }
    val currentActivity = activity ?: return false
    val ntvAdsLoadedCb = object: AdsLoadCallback {
      override fun onAdLoaded(sectionUrl: String?, index: Int, data: NtvAdData?) {
        handleNativoAdsLoaded(sectionUrl, index, data, recyclerView)
      }

      // Even on prefetch failure the template is placed with an empty adapter before the view is
      // collapsed.
      override fun onAdFailed(index: Int, sectionUrl: String?) {
        val ensureNativoAdsView = ensureNativoAdsView()
        ensureNativoAdsView.setContainerView(nativoAdsView!!)
        val emptyAdapter = EmptyNativoSectionAdapter()
        NativoSDK.placeAdInView(ensureNativoAdsView, recyclerView, sectionUrl, index, emptyAdapter)
        handleNativoAdsFailed()
      }
    }
    val ntvSectionAdapter = RNNtvSectionAdapter(
      currentActivity, index, recyclerView,
      RNNtvLandingPage(),
      ntvAdsLoadedCb
    )
    Timber.d("loadNativoAds: sectionUri ${sectionUrl}, index ${index}")
    NativoSDK.prefetchAdForSection(sectionUrl, ntvSectionAdapter)
    return true;
  }

  /**
   * Needs both ad data and a section URL; a missing one collapses the view.
   */
  private fun handleNativoAdsLoaded(sectionUrl: String?, index: Int, data: NtvAdData?, recyclerView: RecyclerView) {
    Timber.d("onNativoAdsLoaded")
    if (data == null) {
      handleNativoAdsFailed()
      return
    }
    if (sectionUrl == null) {
      handleNativoAdsFailed()
      return
    }
    val ensureNativoAdsView = ensureNativoAdsView()
    val adsView: View = findViewById<ViewGroup>(R.id.nativoAdsView) ?: run {
      handleNativoAdsFailed()
      return
    }
    // The container makes the SDK bind the placed ad into nativoAdsView.
    ensureNativoAdsView.setContainerView(nativoAdsView!!)
    var ntvSectionAdapter: RNNtvSectionAdapter? = null
    // A second adapter serves the placement; its load callback only logs, and a failure collapses
    // the view.
    ntvSectionAdapter = RNNtvSectionAdapter(context, index, recyclerView,
      RNNtvLandingPage(),
      object : AdsLoadCallback {
        override fun onAdLoaded(sectionUrl: String?, index: Int, data: NtvAdData?) {
          Timber.e("loadNativoAds abnormal callback: onReceiveAd sectionUrl: $sectionUrl, index: $index")
        }

        override fun onAdFailed(index: Int, sectionUrl: String?) {
          handleNativoAdsFailed()
        }
      }
    )

    // The Nativo menu button passes the section URL as the uuid list.
    adsView.findViewById<View>(R.id.adsMore)?.setOnClickListener {
      openAdMenu(context, it, sectionUrl)
    }
    Timber.d("placeAdInView")
    // A failed placement collapses the view; on success the Google layout is hidden, the Nativo
    // one shown and the size restored.
    if (!NativoSDK.placeAdInView(ensureNativoAdsView, recyclerView, sectionUrl, index, ntvSectionAdapter)) {
      handleNativoAdsFailed()
      return
    }
    findViewById<View?>(R.id.adView)?.visibility = GONE
    findViewById<View?>(R.id.nativoAdsView)?.visibility = VISIBLE
    val layoutParams = layoutParams
    if (layoutParams != null) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
      layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
      setLayoutParams(layoutParams)
      Timber.d("showAdsLayout")
    }
  }

  /**
   * Only collapses the size; child visibilities are left as they are.
   */
  fun handleNativoAdsFailed() {
    Timber.d("onNativoAdsFailed")
    hideAdsLayout()
  }
  /**
   * Video template whose setup hooks are no-ops and whose view ids point into prime_video_ntv_ads;
   * badge and body return -1.
   */
  class NativoVideoAdsTemplate : NtvNativeVideo() {
    private var containerView: View? = null

    // The placed ad binds into this container rather than the view the SDK hands over.
    fun setContainerView(view: View) {
      containerView = view
    }

    override fun getAdContainerView(): View? = containerView ?: super.getAdContainerView()

    override fun setupVideoTexture() {}
    override fun setupStartMutedButton() {}
    override fun setupUnmuteButton() {}
    override fun setupRestartButton() {}
    override fun setupPlayButton() {}
    override fun prepareViews() {}
    override fun setupAdBadgeLabel() {}
    override fun getAdLabelViewId(): Int {
      return R.id.adsMore
    }

    override fun getAuthorImageViewId(): Int {
      return R.id.adsAvatar
    }

    override fun getDateViewId(): Int {
      return R.id.adAdvertiser
    }

    override fun getAdBadgeLabelViewId(): Int {
      return -1
    }

    override fun getBodyViewId(): Int {
      return -1
    }

    override fun getMainImageViewId(): Int {
      return R.id.articleImage
    }

    override fun getAuthorLabelViewId(): Int {
      return R.id.adDesc
    }

    override fun getTitleViewId(): Int {
      return R.id.adHeadline
    }

    override fun getProgressBarId(): Int {
      return layoutRes
    }

    override fun openAdLink(activity: Activity?, adId: String?, adSource: String?) {
      // Opens the premium home with the ad source, a colon separator, the ad id and the adfree
      // tag; a null activity throws here.
      AppHelpers.startPremiumHomeFromAd(adSource, ":", adId, activity!!, "adfree")
    }

    override fun onPlayerError(exoPlaybackException: ExoPlaybackException?) {
      Timber.e(exoPlaybackException)
    }

    companion object {
      val layoutRes: Int = R.layout.prime_video_ntv_ads
    }
  }

  /**
   * Delegates to the DFPAdsViewImpl default and must run on the main thread.
   */
  @MainThread
  override fun bindNativeAd(
    nativeAd: NativeAd,
    adsViewHolder: AdsViewHolder,
    adUnitId: String,
    onReinflateViewCallback: ((NativeAdView) -> Unit)?
  ) {
    super.bindNativeAd(nativeAd, adsViewHolder, adUnitId, onReinflateViewCallback)
  }


  /**
   * Keeps the holder so later ads bind into the same inflated views.
   */
  class VideoAdsViewHolder(val holder: AdsViewHolder)
}
