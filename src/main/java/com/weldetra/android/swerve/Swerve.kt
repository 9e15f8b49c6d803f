/*
 * Process-wide holder for the context and user-plan manager used by the premium screens, plus
 * helpers that clear stored purchase state and build the pricing screen's intent. context and
 * userPlanManager must be assigned before reset or the manager accessors run, or the lateinit
 * access or !! throws.
 */
package com.weldetra.android.swerve

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.prefs.AfterLandingPrefs
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs

object Swerve {
  lateinit var context: Context
  /** The store licence key the older IapManager needs; nothing in this version sets one. */
  @JvmField var licenseKey: String? = null
  var initialized = false
  @get:JvmName("getUserPlanManagerOrNull")
  var userPlanManager: RNUserPlanManager? = null

  fun reset() {
    // Fetched first so that a missing manager throws before any preferences are cleared.
    val manager = requireUserPlanManager()
    UserPlanPrefs(context).clear()
    manager.postPremiumStatus(false)
    manager.userPlansObservableCache = null
    // Together with the null cache, this leaves the manager with no cached plans and no recorded
    // refresh time.
    manager.lastRefreshTime = 0L
    PurchasePrefs(context).clear()
    AfterLandingPrefs(context).putLong(0L, "show_time")
  }

  fun createIntent(
      activity: Activity,
      plan: String,
      alcGlowId: String,
      pageSource: String
  ): Intent {
    return Intent(activity, AlcPricingActivity::class.java).apply {
      // CLEAR_TOP with SINGLE_TOP reuses an existing AlcPricingActivity on top of the task,
      // passing it the new intent instead of creating another instance.
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra(BasePricingActivity.PRODUCT_ID_KEY, plan)
      putExtra("alc_glow_id", alcGlowId)
      putExtra("alc_page_source", pageSource)
    }
  }

  /**
   * Static getter for Java callers; the JvmName on the property's getter keeps it from clashing
   * with this method's JVM signature.
   */
  @JvmStatic
  fun getUserPlanManager(): RNUserPlanManager = requireUserPlanManager()

  fun requireUserPlanManager(): RNUserPlanManager {
    return userPlanManager!!
  }
}
