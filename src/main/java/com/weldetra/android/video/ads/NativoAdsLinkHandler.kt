/*
 * Opens the premium home from a Nativo ad link, passing ad source, colon separator, ad id and the
 * adfree tag.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.google.ads.interactivemedia.v3.internal.AppHelpers

class NativoAdsLinkHandler : GlowNtvBaseInterface {
  override fun openAdLink(activity: Activity?, adId: String?, adSource: String?) {
    AppHelpers.startPremiumHomeFromAd(adSource, ":", adId, activity, "adfree")
  }
}
