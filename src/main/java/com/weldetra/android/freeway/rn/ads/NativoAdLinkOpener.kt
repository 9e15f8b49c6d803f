/*
 * Opens an ad link by starting the premium home screen with "adfree" and the source label joined
 * to the URL by a colon.
 */
package com.weldetra.android.freeway.rn.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.freeway.util.NativeNavigatorUtil

class NativoAdLinkOpener : GlowNtvBaseInterface {
  override fun openAdLink(activity: Activity?, adUrl: String?, adBlockInAppLaunchFull: String?) {
    NativeNavigatorUtil.startPremiumHome(activity,
      "adfree",
      "$adBlockInAppLaunchFull:$adUrl")
  }
}
