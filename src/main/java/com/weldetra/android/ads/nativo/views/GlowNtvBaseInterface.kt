/*
 * Declares the link-opening callback that all four ad view base classes here implement.
 */
package com.weldetra.android.ads.nativo.views

import android.app.Activity

interface GlowNtvBaseInterface {
  /**
   * NtvLandingPage calls this from its more-view click, passing the web view URL or "" when it has
   * none.
   */
  fun openAdLink(activity: Activity?, url: String?, title: String?)
}
