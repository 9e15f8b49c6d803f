/*
 * Pricing screen for an item named by alc_glow_id. onCreate reads the glow id, product id and page
 * source from the launching intent and fails at once if the glow id is missing. After the base
 * class handles a purchase result, it logs a succeeded or failed event carrying the same four
 * fields.
 */
package com.weldetra.android.swerve

import android.os.Bundle
import android.provider.Settings
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.log.Blaster

class AlcPricingActivity : BasePricingActivity() {

  private var glowId: String? = null
  private var pageSource: String? = null

  /**
   * Gives the base class the alc_glow_id extra as page source; the alc_page_source extra goes into
   * pageSource for the event payload.
   */
  override fun getPageSource(): String? = intent.getStringExtra("alc_glow_id")

  override fun hasPageSource(): Boolean {
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    glowId = intent.getStringExtra("alc_glow_id")
    productId = intent.getStringExtra(BasePricingActivity.PRODUCT_ID_KEY)
    pageSource = intent.getStringExtra("alc_page_source")
    // Throws IllegalStateException when the intent lacks alc_glow_id, so creation does not finish.
    checkNotNull(glowId)
  }

  override fun onPurchased(success: Boolean, msg: String, code: Int, purchase: IapPurchase?, product: IapProduct) {
    super.onPurchased(success, msg, code, purchase, product)
    if (success) {
      // Values may be null when the matching extras were absent.
      val payload =
        object : HashMap<String, String?>() {
          init {
            put("page_source", pageSource)
            put("iap_session_id", createIapSessionId(this@AlcPricingActivity))
            put("product_id", productId)
            put("alc_glow_id", glowId)
          }
        }
      Blaster.logEvent("iap_alc_payment_succeeded", payload)
    } else {
      val payload =
        object : HashMap<String, String?>() {
          init {
            put("page_source", pageSource)
            put("iap_session_id", createIapSessionId(this@AlcPricingActivity))
            put("product_id", productId)
            put("alc_glow_id", glowId)
          }
        }
      Blaster.logEvent("iap_alc_payment_failed", payload)
    }
  }

  companion object {
    /**
     * Joins the device's ANDROID_ID with this instance's hash code, for example "abc123_4567", so
     * every event from one activity instance shares the same id.
     */
    fun createIapSessionId(activity: AlcPricingActivity): String {
      val hashCode: Int = activity.hashCode()
      val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
      return "${androidId}_$hashCode"
    }
  }
}
