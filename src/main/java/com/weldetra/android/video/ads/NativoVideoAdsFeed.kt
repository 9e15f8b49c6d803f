/*
 * A RecyclerView row view that shows one ad in a video feed: first a Google native ad, and when
 * that load fails, a Nativo video ad. LoadAdCallback receives the Google result. On success it
 * fills the row through populateAdView. On error with a section URI it stores the RecyclerView
 * weakly, builds an RNNtvSectionAdapter with this view as its load callback and prefetches, after
 * which onAdLoaded or onAdFailed runs. The row stays 1×1 pixels until an ad is shown and returns
 * to that size on failure.
 */
package com.weldetra.android.video.ads

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvLandingPage
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.PrimeNativoFullVideoAdsBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.utils.NumberUtils
import com.weldetra.android.video.utils.findActivity
import com.google.ads.interactivemedia.v3.internal.AppHelpers
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvmanager.NtvManagerImpl
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Date
import javax.inject.Inject

class NativoVideoAdsFeed(
  activity: AppCompatActivity,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : ConstraintLayout(activity, attrs, defStyleAttr), RNNtvSectionAdapter.AdsLoadCallback, DFPAdsViewImpl {

  val binding: PrimeNativoFullVideoAdsBinding

  /**
   * Maps the inflated layout's views to the slots bindNativeAd fills; built once in init and
   * reused for every Google ad shown in this row.
   */
  val holder: DFPAdsViewImpl.AdsViewHolder

  @Inject
  lateinit var dfpAdsManager: BaseDFPAdsManager

  /**
   * Set by LoadAdCallback.onError before prefetching and null until then, so onAdLoaded skips
   * placement when no adapter exists.
   */
  private var sectionAdapter: RNNtvSectionAdapter? = null

  /**
   * Count passed to formatViewCount for the view-count text in both the Google and Nativo layouts.
   */
  var adIndex = 0

  /**
   * Held weakly so this view does not keep the list alive; a cleared reference makes onAdLoaded
   * fall back to onAdFailed.
   */
  private var recyclerView: WeakReference<RecyclerView> = WeakReference(null)

  init {
    // Fills dfpAdsManager, which isResumed reads.
    Injection.inject(activity, this)
    // Inflated without attaching and then added, so the binding is bound to the returned root
    // view.
    val view = LayoutInflater.from(activity).inflate(R.layout.prime_nativo_full_video_ads, this, false)
    addView(view)
    binding = PrimeNativoFullVideoAdsBinding.bind(view)

    // The layout root is cast to NativeAdView, so the layout must have that root or construction
    // throws ClassCastException.
    holder = DFPAdsViewImpl.AdsViewHolder(
      adView = view as NativeAdView,
      mediaView = binding.adMedia,
      headlineView = binding.adHeadline,
      bodyView = binding.adBody,
      callToActionView = binding.callToAction,
      iconView = binding.adsAvatar,
      advertiserView = binding.adAdvertiser,
      optionsButton = binding.adsMore,
    )
    NativoSDK.registerLandingPage(RNNtvLandingPage())
    val ntvPlayerTemplate = NTVFullScreenVideo()
    // Registers the full-screen video template with the Nativo manager.
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.getInstance() as NtvManagerImpl).registerFullscreenVideo(ntvPlayerTemplate)
    }
    // Starts at 1×1 pixels so the row takes almost no space until an ad fills it;
    // updateLayoutParams widens it when one is shown.
    layoutParams = ViewGroup.LayoutParams(1, 1)
    // Quantity 0 picks the locale's plural form for zero, and the empty string takes the place of
    // the number.
    binding.viewVote.text = resources.getQuantityString(R.plurals._s_upvote, 0, "")
    binding.viewComments.text = resources.getQuantityString(R.plurals._s_comment, 0, "")
    binding.viewSeeMore.visibility = View.VISIBLE
    binding.adBody.maxLines = 1
    // Tapping see-more goes through logEvent, which opens the premium home with this tag.
    binding.viewSeeMore.setOnClickListener { logEvent("seeMoreClick") }
  }

  /**
   * Called through RNNtvSectionAdapter after prefetchAdForSection. Missing ad data, a cleared
   * RecyclerView or a null section key all route to onAdFailed, which collapses the row again.
   */
  override fun onAdLoaded(sectionKey: String?, index: Int, ntvAdData: NtvAdData?) {
    val rv = recyclerView.get()
    if (ntvAdData == null || rv == null || sectionKey == null) {
      onAdFailed(index, sectionKey)
    } else {
      // The row expands to full width and content
      // height.
      updateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      binding.apply {
        // Switches the row from the Google media view to the video container used by the Nativo
        // template.
        adMedia.visibility = View.GONE
        videoContainer.visibility = View.VISIBLE
        callToAction.visibility = View.GONE
        Timber.d("showAds")
        // A fresh template per load carries the row position and current view-count text, and it
        // holds this view only weakly.
        val adScamWrapper = NativoVideoAdsTemplate(index, formatViewCount(adIndex))
        adScamWrapper.setAdsView(this@NativoVideoAdsFeed)
        sectionAdapter?.apply {
          // If the SDK cannot place the ad, the adapter's own failure callback is invoked with
          // index 0.
          if (!NativoSDK.placeAdInView(adScamWrapper, rv, sectionKey, index, this)) {
            this.onAdLoadFailed(sectionKey, 0)
          }
        }
        // The menu and share listeners are replaced only when an Activity is found; without one,
        // any earlier listeners remain.
        val activity = findActivity(context, this@NativoVideoAdsFeed)
        if (activity != null) {
          adsMore.setOnClickListener {
            NativeNavigatorUtil.startPremiumHome(activity, "adfree", "video feed companion:$sectionKey")
          }
          // The ad title becomes the share chooser's title.
          viewShare.setOnClickListener { shareAd(ntvAdData.title) }
        }
      }
    }
  }

  /**
   * Still hands a template to placeAdInView, with an EmptyNativoSectionAdapter instead of the real
   * one, then shrinks the row back to 1×1. recyclerView may not have been set when this is reached
   * from LoadAdCallback.onError with no section URI.
   */
  override fun onAdFailed(index: Int, sectionKey: String?) {
    Timber.d("load nativo ads failed")
    val adScamWrapper = NativoVideoAdsTemplate(index, formatViewCount(adIndex))
    adScamWrapper.setAdsView(this)
    NativoSDK.placeAdInView(adScamWrapper, recyclerView.get(), sectionKey, index, EmptyNativoSectionAdapter())
    updateLayoutParams(1, 1)
  }

  /**
   * Opens the premium home screen, using msg in the source tag.
   */
  override fun logEvent(msg: String) {
    NativeNavigatorUtil.startPremiumHome(context, "adfree", "video feed companion:$msg")
  }

  /**
   * True only while an Activity is found and is not finishing; a missing Activity gives false.
   */
  override fun isAttached(): Boolean {
    return findActivity(context, this)?.isFinishing == false
  }

  /**
   * True only when the user is not premium; the result does not depend on lifecycle state.
   */
  override fun isResumed(): Boolean {
    return !dfpAdsManager.isPremium()
  }

  /**
   * Resolved from context on each access rather than cached.
   */
  override val activity: Activity? get() {
    return findActivity(context, this)
  }

  override fun openAdMenu(context: Context, view: View, uuid: String) {
    showAdMenu(context, view, uuid)
  }

  // region feed
  fun formatViewCount(plays: Int): String {
    return NumberUtils.formatPlural(resources, plays, R.plurals._s_view)
  }

  @MainThread
  fun populateAdView(
    ad: NativeAd,
    holder: DFPAdsViewImpl.AdsViewHolder,
    uuid: String?,
    callback: ((NativeAdView) -> Unit)?
  ) {
    // A null uuid is passed on as an empty string.
    bindNativeAd(ad, holder, uuid.orEmpty(), callback)
  }

  /**
   * Renders the row to a JPEG in MediaStore and opens a share chooser; adUnitId is used only as
   * the chooser title, falling back to "Share Image".
   */
  fun shareAd(adUnitId: String?) {
    val act = activity as? AppCompatActivity ?: return
    // On API 28 and lower, inserting into MediaStore's external images needs
    // WRITE_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      val permission = ContextCompat.checkSelfPermission(
        act,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
      // Without the permission the method returns either way: it shows a toast when a rationale is
      // due, otherwise requests the permission with code 100. The share does not resume here after
      // a grant.
      if (permission != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
            act,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
        ) {
          Toast.makeText(act, "cannot access external storage, share failed!", Toast.LENGTH_SHORT)
            .show()
        } else {
          ActivityCompat.requestPermissions(
            act,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            100
          )
        }
        return
      }
    }

    // Bitmap.createBitmap throws for a zero dimension, so an unmeasured row cannot be shared.
    if (width <= 0 || height <= 0) return

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Drawing happens on the calling thread before the coroutine starts, so the bitmap captures
    // the row as currently shown.
    draw(Canvas(bitmap))
    // MediaStore insert and JPEG compression run off the main thread; a null insert URI ends the
    // share with no message.
    GlobalScope.launch {
      val intent = Intent(Intent.ACTION_SEND)
      intent.type = "image/jpeg"

      val values = ContentValues().apply {
        put(MediaStore.Images.Media.TITLE, "title")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
      }
      val uri = act.contentResolver
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        ?: return@launch

      // Write exceptions are caught and logged, and the chooser opens only when writing finished
      // without one.
      val result = runCatching {
        act.contentResolver.openOutputStream(uri)?.use { outStream ->
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        }
      }
      result.exceptionOrNull()?.let { Timber.d(it.stackTrace.contentToString()) }
      if (result.isSuccess) {
        intent.putExtra(Intent.EXTRA_STREAM, uri)

        // startActivity is posted to the Activity's lifecycle scope, which runs on the main thread
        // and is cancelled when the Activity is destroyed.
        act.lifecycleScope.launch {
          val sendIntent = Intent.createChooser(intent, adUnitId ?: "Share Image")
          act.startActivity(sendIntent)
        }
      }
    }
  }

  /**
   * Reassigning the same params object calls setLayoutParams, which requests a new layout;
   * mutating width and height alone would not. Nothing changes while no params are set.
   */
  private fun updateLayoutParams(width: Int, height: Int) {
    layoutParams.let { params ->
      if (layoutParams != null) {
        params.apply {
          this.width = width
          this.height = height
        }
        layoutParams = params
      }
    }
  }

  /**
   * Receives the Google native ad result for this row. sectionUri decides whether a Nativo
   * fallback is tried on error, and index is the row position handed to it.
   */
  class LoadAdCallback(
    val adUnitId: String,
    val feed: NativoVideoAdsFeed,
    val sectionUri: String?,
    val index: Int,
    val activity: Activity,
    val recyclerView: RecyclerView
  ) : BaseDFPAdsManager.LoadAdsCallback() {

    override fun onError(code: Int, message: String?, uuid: String) {
      Timber.d("${hashCode()} onAdsLoadFailed: uuid:$uuid adUnitId:$adUnitId code:$code message:$message")
      val params = Arguments.createMap()
      val error = Arguments.createMap()
      error.putString("message", message)
      params.putMap("error", error)
      Timber.d("performLoadNativoAd")
      // With no section URI there is no fallback, so the row collapses.
      if (TextUtils.isEmpty(sectionUri)) {
        feed.onAdFailed(index, sectionUri)
      } else {
        // The list reference must be stored before prefetching, since onAdLoaded reads it.
        feed.recyclerView = WeakReference(recyclerView)
        val adapter = RNNtvSectionAdapter(activity, index, recyclerView, RNNtvLandingPage(), feed)
        Timber.d("performLoadNativoAd: sectionUri $sectionUri, index $index")
        feed.sectionAdapter = adapter
        // Results come back to the feed through the adapter, as onAdLoaded or onAdFailed.
        NativoSDK.prefetchAdForSection(sectionUri, adapter)
      }
    }

    /**
     * Runs only while an Activity is found; otherwise the ad is dropped and the row keeps its
     * current size.
     */
    override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
      Timber.d("onNativeAdsLoaded: uuid: $uuid adUnitId: $adUnitId")
      if (feed.activity != null) {
        val binding = feed.binding
        // Reverses the visibility set by onAdLoaded, showing the Google media view and
        // call-to-action.
        binding.adMedia.visibility = View.VISIBLE
        binding.videoContainer.visibility = View.GONE
        binding.callToAction.visibility = View.VISIBLE
        feed.populateAdView(ad, feed.holder, adUnitId, null)
        binding.adsDate.text = feed.formatViewCount(feed.adIndex)
        feed.updateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.viewShare.setOnClickListener { feed.shareAd(ad.headline) }
      }
    }
  }

  /**
   * Nativo video template whose view-ID getters point into the same layout as the feed row;
   * position identifies the row for PLAY_NEXT events.
   */
  class NativoVideoAdsTemplate(val position: Int, val viewCountText: String) :
    NtvNativeVideo() {
    private var adsView: WeakReference<NativoVideoAdsFeed>? = null

    fun setAdsView(feed: NativoVideoAdsFeed) {
      adsView = WeakReference(feed)
    }

    companion object {
      @JvmField
      val layoutResId: Int = R.layout.prime_nativo_full_video_ads
    }

    override fun prepareViews() {}

    override fun getProgressBarId(): Int = layoutResId

    override fun getMainImageViewId(): Int = R.id.articleImage

    override fun getTitleViewId(): Int {
      return R.id.ad_headline
    }

    override fun getAuthorLabelViewId(): Int = R.id.adBody

    override fun getDateViewId(): Int = R.id.ad_advertiser

    override fun getBodyViewId(): Int = R.id.adsDate

    override fun getAuthorImageViewId(): Int {
      return R.id.adsAvatar
    }

    override fun getAdsMoreViewId(): Int {
      return R.id.ads_more
    }

    override fun getAdBadgeLabelViewId(): Int {
      return -1
    }

    /**
     * Joins view count and relative age, e.g. "<views> • 5 min. ago"; minResolution 0 lets spans
     * under a minute show in seconds.
     */
    override fun formatDate(date: Date): String {
      val time =
        DateUtils.getRelativeTimeSpanString(
          date.time,
          System.currentTimeMillis(),
          0,
          DateUtils.FORMAT_ABBREV_ALL
        )
      return "$viewCountText • $time"
    }

    override fun onPlayerError(error: ExoPlaybackException?) {
      Timber.e(error)
    }

    /**
     * Video texture, badge, restart and play-button setup are all no-ops in this template.
     */
    override fun setupVideoTexture() {}

    override fun setupAdBadgeLabel() {}

    override fun setupRestartButton() {}

    override fun setupPlayButton() {}

    /**
     * Opens the premium home through AppHelpers, passing the link URL, package name and the
     * "adfree" source.
     */
    override fun openAdLink(activity: Activity?, packageName: String?, linkUrl: String?) {
      AppHelpers.startPremiumHomeFromAd(linkUrl, ":", packageName, activity, "adfree")
    }

    /**
     * Posts a PLAY_NEXT event with this ad's position on the Train bus.
     */
    override fun postPlayNext() {
      Train.getInstance().postEvent(
        VideoListActionEvent(VideoTopic(), position, VideoListActionType.PLAY_NEXT, null)
      )
    }

  }

  // endregion feed
}
