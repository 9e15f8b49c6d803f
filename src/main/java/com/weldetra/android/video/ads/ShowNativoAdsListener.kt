/*
 * Nativo listener whose only behavior sends ad-link opens to the premium home through AppHelpers,
 * as the feed's video template does.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.google.ads.interactivemedia.v3.internal.AppHelpers

class ShowNativoAdsListener() : GlowNtvBaseInterface {
  override fun openAdLink(activity: Activity?, packageName: String?, linkUrl: String?) {
    AppHelpers.startPremiumHomeFromAd(linkUrl, ":", packageName, activity, "adfree")
  }
}
