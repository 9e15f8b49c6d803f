package com.weldetra.android.video.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.google.ads.interactivemedia.v3.internal.b0_2

class ShowNativoAdsListener() : GlowNtvBaseInterface {
  /**
   * Opens ad links the same way NativoVideoAdsTemplate.openAdLink does.
   */
  override fun openAdLink(activity: Activity?, packageName: String?, linkUrl: String?) {
    b0_2.D(linkUrl, ":", packageName, activity, "adfree")
  }
}
