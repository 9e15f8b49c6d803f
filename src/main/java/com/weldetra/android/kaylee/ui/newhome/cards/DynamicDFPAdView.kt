/*
 * FrameLayout that implements DFPAdsViewImpl for dynamic native ads. It inflates a template when
 * constructed, and loadAd hands the ad to the interface's bindNativeAd. Attachment and activity
 * checks come from its own Context, and subclasses change only the template.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.nurture.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

open class DynamicDFPAdView(context: Context) : FrameLayout(context), DFPAdsViewImpl {
  init {
    // getLayoutId is open and called from the constructor, so an override runs before subclass
    // fields exist and must return a constant.
    LayoutInflater.from(context).inflate(getLayoutId(), this, true)
  }

  @MainThread
  fun loadAd(
      ad: NativeAd,
      adsViewHolder: DFPAdsViewImpl.AdsViewHolder,
      pageSource: String,
      config: (NativeAdView) -> Unit
  ) {
    bindNativeAd(ad,adsViewHolder,pageSource,config)
  }

  override fun logEvent(action: String) {
    // Ad actions open the premium home with an "adfree" source, tagging the event as
    // dfp-ad:<action>.
    NativeNavigatorUtil.startPremiumHome(
        context, "adfree", "dfp-ad:$action")
  }

  override fun isAttached(): Boolean {
    val homeActivity = activity
    // False when the context is not an Activity or the activity is finishing.
    return !(homeActivity == null || homeActivity.isFinishing)
  }

  override fun isResumed(): Boolean {
    return true
  }

  override val activity: Activity?
    get() = context as? Activity

  @LayoutRes
  open fun getLayoutId(): Int {
    return R.layout.dynamic_ads_template
  }

  override fun openAdMenu(activity: Context, view: View, infoDebug: String) {
    super.showAdMenu(activity, view, infoDebug)
  }
}
