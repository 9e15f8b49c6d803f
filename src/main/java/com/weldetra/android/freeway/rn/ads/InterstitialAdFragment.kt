/*
 * Shows a previously loaded interstitial ad full-screen in a frameless dialog. The companion's
 * tryShow loads an ad through InterstitialAdsManager and, on success, stores the request config
 * and the loaded ad in the manager before showing the fragment. onViewCreated reads that cached ad
 * back and picks an image, video or banner layout. prepareViewHolder inflates that layout from its
 * ViewStub, and the ad is bound through the adsView adapter. Once the fragment resumes, the
 * manager's cached ad is cleared, and onDestroy destroys the ad only if that clearing happened.
 */
package com.weldetra.android.freeway.rn.ads

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.InterstitialAdFragmentBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class InterstitialAdFragment : DialogFragment() {

  @Inject
  lateinit var adManager: InterstitialAdsManager

  /**
   * Views found by id through getCachedView; cleared in onDestroyView because they belong to the
   * old view hierarchy.
   */
  private val viewCache = SparseArray<View>()
  private lateinit var binding: InterstitialAdFragmentBinding

  // Fragment's getActivity() and isResumed() are final (and the fragment is not resumed yet when
  // the ad is bound), so the ad binding goes through this object.
  private val adsView = object : DFPAdsViewImpl {
    override val activity: Activity? get() = this@InterstitialAdFragment.activity

    override fun isAttached(): Boolean = isAdded

    // Opens the premium home screen with the event name embedded in the source string, e.g. a name
    // of "click" gives "dfp-ad:click".
    override fun logEvent(name: String) {
      NativeNavigatorUtil.startPremiumHome(
        requireContext(),
        "adfree",
        "dfp-ad:$name"
      )
    }

    // Reports true only while the user is not premium, regardless of the fragment's own lifecycle
    // state.
    override fun isResumed(): Boolean {
      return !adManager.isPremium()
    }

    override fun openAdMenu(context: android.content.Context, view: View, placementId: String) {
      showAdMenu(context, view, placementId)
    }
  }

  /**
   * Injection runs first so adManager is set for every later callback; setStyle has to run before
   * the dialog is created to take effect.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Transparent)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = InterstitialAdFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    with(adManager) {
      // The cached ad is null here only if removeCachedIAd ran after the fragment resumed, so only
      // then is the ad destroyed; if the fragment is destroyed earlier, the ad and its config stay
      // in the manager.
      val adUuid = if (cachedIAd == null) adRequestConfig?.uuid else null
      if (adUuid != null) {
        destroyAd(adUuid)
      }
    }
  }

  override fun onDestroyView() {
    viewCache.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }

    // Without a cached ad there is nothing to bind, so the dialog closes at once.
    val loadedAd = adManager.cachedIAd ?: run {
      dismissAllowingStateLoss()
      return
    }

    // tryShow assigns adRequestConfig before cachedIAd, so a cached ad set there always has a
    // config.
    val requestConfig = checkNotNull(adManager.adRequestConfig)
    val nativeAd = loadedAd.nativeAd
    if (nativeAd != null) {
      val adUnit = requestConfig.adUnitId
      val uuid = requestConfig.uuid
      // A native ad without media content binds nothing; video content selects layout 1 and
      // anything else layout 0.
      nativeAd.mediaContent?.let { mediaContent ->
        // 0: image, 1: video
        val mediaType = if (mediaContent.hasVideoContent()) 1 else 0
        prepareViewHolder(mediaType)?.let { adViewHolder ->
          adsView.bindNativeAd(nativeAd, adViewHolder, adUnit) {
            // Images are scaled inside the media view's bounds, and each ImageView the media view
            // adds later gets adjustViewBounds so its size follows the image's aspect ratio.
            with(it.mediaView) {
              this?.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
              this?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                  if (child is ImageView) {
                    child.adjustViewBounds = true
                  }
                }

                override fun onChildViewRemoved(parent: View, child: View) {
                }
              })
            }
          }

          // The root for the chosen type, which prepareViewHolder has already made visible.
          val adContainer = when (mediaType) {
            0 -> getCachedView(R.id.rootImage)
            1 -> getCachedView(R.id.rootVideo)
            else -> null
          }
          val adsActionContainer = adContainer?.findViewById<View>(R.id.adsActionContainer)
          // Built only when both the action container and a context exist, from the screen height
          // in pixels, 24 dp converted to pixels, and the white and accent colors.
          val adsActionAnimationController = if (adsActionContainer != null && context != null) {
            with(context!!) {
              AdsActionAnimationController(
                adsActionContainer,
                resources.displayMetrics.heightPixels,
                PixelUtils.dpToPixels(resources, 24).toInt(),
                ContextCompat.getColor(this, android.R.color.white),
                ContextCompat.getColor(this, R.color.colorAccent)
              )
            }
          } else null
          // checkLocation is posted on the container with a 200 ms delay, so it runs on the main
          // thread after this setup has returned.
          adsActionAnimationController?.let { controller ->
            adsActionContainer?.postDelayed({ controller.checkLocation() }, 200L)
          }
        }
      }
    } else {
      // Without a native ad the banner is bound into layout type 2; if neither ad is present
      // nothing is bound.
      loadedAd.bannerAd?.let {
        val adUnit = requestConfig.adUnitId
        val uuid = requestConfig.uuid
        // 2: banner
        prepareViewHolder(2)?.let { adViewHolder ->
          adsView.bindDfpAdView(it, adViewHolder, adUnit)
        }
      }
    }

    // Clearing waits until the fragment is resumed; that cleared state is what onDestroy checks.
    lifecycleScope.launchWhenResumed { adManager.removeCachedIAd() }
  }

  /**
   * A null lookup is stored too, but get then returns null again, so the next call searches once
   * more and a root that appears after its stub inflates is still found.
   */
  fun getCachedView(id: Int): View? {
    var view: View? = viewCache.get(id)
    if (view == null) {
      view = this.view?.findViewById(id)
      viewCache.put(id, view)
    }

    return view
  }

  /**
   * Returns null when the chosen root can be neither found nor inflated. All three roots are
   * hidden first so only the chosen one ends up visible; 0 selects the image root, 1 the video
   * root and any other value the banner root.
   */
  fun prepareViewHolder(mediaType: Int): DFPAdsViewImpl.AdsViewHolder? {
    getCachedView(R.id.rootImage)?.isVisible = false
    getCachedView(R.id.rootVideo)?.isVisible = false
    getCachedView(R.id.rootBanner)?.isVisible = false

    var adLayoutView: View? = null

    // 0: image, 1: video, otherwise banner
    val stubView = when (mediaType) {
      0 -> {
        adLayoutView = getCachedView(R.id.rootImage)
        view?.findViewById<ViewStub>(R.id.stubImage)
      }
      1 -> {
        adLayoutView = getCachedView(R.id.rootVideo)
        view?.findViewById<ViewStub>(R.id.stubVideo)
      }
      else -> {
        adLayoutView = getCachedView(R.id.rootBanner)
        view?.findViewById<ViewStub>(R.id.stubBanner)
      }
    }

    // A found root means its stub was inflated before; otherwise the stub is inflated now, and an
    // Error from it is logged and treated as no layout.
    if (adLayoutView == null) {
      adLayoutView = try {
        stubView?.inflate()
      } catch (e: Error) {
        Timber.d("@prepareViewHolder inflate error: $e")
        null
      }
    }

    if (adLayoutView == null) {
      Timber.d("@fillAdPublisherView np root")
      return null
    }

    adLayoutView.isVisible = true

    // Types 0 and 1 get a native holder built on the NativeAdView, which is the root itself or its
    // adView child. Type 2 gets a banner holder with the publisher container, the menu button and
    // the root as placeholder.
    if (mediaType != 2) {
      val adView = if (adLayoutView is NativeAdView) {
        adLayoutView
      } else adLayoutView.findViewById<NativeAdView>(R.id.adView)

      // Map views to the ad view.
      val sponsoredLabel =
          adView.findViewById<TextView>(R.id.sponsoredLabel)
      val iconView = adView.findViewById<ImageView>(R.id.imageViewAvatar)
      val headlineView = adView.findViewById<TextView>(R.id.adHeadline)
      val bodyView = adView.findViewById<TextView>(R.id.adDesc)
      val callToActionView = adView.findViewById<TextView>(R.id.textAction)
      val mediaView = adView.findViewById<MediaView>(R.id.adMedia)
      val optionsView = adView.findViewById<View>(R.id.adMore)

      return DFPAdsViewImpl.AdsViewHolder(
          adView,
          mediaView,
          headlineView,
          bodyView,
          callToActionView,
          iconView,
          advertiserView = sponsoredLabel,
          optionsButton = optionsView
      )
    } else {
      val adLayoutContainer = adLayoutView.findViewById<ViewGroup>(R.id.publisherAdViewContainer)
      val menu = adLayoutView.findViewById<View>(R.id.buttonMore)
      return DFPAdsViewImpl.AdsViewHolder(
          optionsButton = menu,
          container = adLayoutContainer,
          placeholderView = adLayoutView
      )
    }
  }

  companion object {
    /**
     * Loads the interstitial of adCtx. When it fills, it becomes the manager's cached ad (which
     * onViewCreated shows) and this fragment is shown; onResult hears whether an ad loaded.
     */
    fun tryShow(
      activity: Activity,
      fragmentManager: FragmentManager,
      manager: InterstitialAdsManager,
      adCtx: AdRequestConfig,
      onResult: (Boolean) -> Unit
    ) {
      manager.loadAds(activity, adCtx, "home", object : BaseDFPAdsManager.LoadAdsCallback() {
        // A load error only reports false; the manager's cached ad and config are left as they
        // were.
        override fun onError(errCode: Int, errMessage: String?, uuid: String) {
          onResult(false)
        }

        override fun onBannerLoaded(publisherAdView: AdManagerAdView, uuid: String?) {
          show(BaseDFPAdsManager.LoadedAds(uuid, null, publisherAdView))
        }

        override fun onNativeLoaded(ad: NativeAd, uuid: String?) {
          show(BaseDFPAdsManager.LoadedAds(uuid, ad, null))
        }

        private fun show(loaded: BaseDFPAdsManager.LoadedAds) {
          // The config is set before the ad so that whatever reads the new ad also finds its
          // matching config.
          manager.adRequestConfig = adCtx
          manager.cachedIAd = loaded
          // The ad stays cached and onResult(true) is still reported when state is already saved
          // and the dialog is not shown, since showing it then would throw.
          if (!fragmentManager.isStateSaved) {
            InterstitialAdFragment().show(fragmentManager, "interstitial ad")
          }
          onResult(true)
        }
      })
    }
  }
}
