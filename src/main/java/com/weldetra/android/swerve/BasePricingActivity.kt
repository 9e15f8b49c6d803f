/*
 * Drives a single in-app purchase for the product id passed in the launching intent. onCreate
 * builds an IapAgent, makes this activity its event listener, queries the matching products and
 * immediately launches a purchase. productStates records which queried products have already
 * failed, and findAvailableProduct prefers an unfailed "samsung" product over a "google" one, so
 * after the user agrees to retry, a failed purchase moves on to the other store. A successful
 * purchase is passed to verify2 behind a progress dialog, and onVerified sets the activity result
 * and finishes.
 */
package com.weldetra.android.swerve

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

abstract class BasePricingActivity : BaseActivity(), IapAgentEventListener {

  @Inject
  lateinit var iapAgentFactory: IapAgent.Factory
  lateinit var iapAgent: IapAgent

  var productId: String? = null

  var progressDialog: ProgressDialog? = null

  // "false" means no purchase attempt for the product has failed yet, so it can still be tried.
  var productStates = LinkedHashMap<IapProduct, Boolean>()

  open fun getPageSource(): String? = null

  open fun hasPageSource() = getPageSource() != null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidInjection.inject(this)

    iapAgent = iapAgentFactory.create()
    iapAgent.eventListener = this
    // checkNotNull throws IllegalStateException when the extra is absent, so a missing product id
    // fails here at creation rather than later at productId!!.
    productId = checkNotNull(intent.getStringExtra(PRODUCT_ID_KEY))

    if (!hasPageSource()) {
      getPageSource()
    }

    // Results are delivered on the main thread because purchaseProduct may start purchase UI; on
    // error a log line is written and no purchase is launched.
    iapAgent.queryProducts(productId!!, "inapp")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ products: List<IapProduct> ->
          Timber.d("queryProducts ${products.joinToString { it.describe() }}")
          // Every queried product starts as not failed, and replacing the map drops any earlier
          // failure marks; equal products collapse into one key.
          productStates = LinkedHashMap(products.associate { it to false }.toMutableMap())
          purchaseProduct()
        }, { throwable: Throwable? -> Timber.d("Error occurred: ${throwable?.message}") })
  }

  /**
   * Checks every "samsung" entry before any "google" entry, and products from other stores are
   * never returned. Example: if samsung is marked true and google false, the google product is
   * returned; if both are true, the result is null.
   */
  fun findAvailableProduct(): IapProduct? {
    return productStates.entries.firstOrNull {
      !it.value && it.key.productId == productId
          && it.key.store == "samsung"
    }?.key ?:
    productStates.entries.firstOrNull {
      !it.value && it.key.productId == productId
          && it.key.store == "google"
    }?.key
  }

  fun purchaseProduct() {
    val iapProduct = findAvailableProduct()
    // Reached when the query matched nothing or every matching product has already failed.
    if (iapProduct == null) {
      if (productStates.isNotEmpty()) {
        // Mark every product as not yet failed so a later attempt can try them again.
        productStates = LinkedHashMap(productStates.mapValues { false }.toMutableMap())
      }
    } else {
      iapAgent.launchPurchaseFlow(iapProduct, getPageSource(), this)
    }
  }

  /**
   * These three callbacks are empty and final, so acknowledgement, consumption and plan-update
   * events are ignored and subclasses cannot override that.
   */
  final override fun onAcknowledged(
      success: Boolean,
      msg: String?,
      purchases: List<IapPurchase>,
      acknowledgedPurchases: List<IapPurchase>
  ) {
  }

  final override fun onConsumed(
      success: Boolean,
      msg: String,
      purchases: List<IapPurchase>,
      consumedPurchases: List<IapPurchase>
  ) {
  }

  final override fun onPlanUpdated(success: Boolean, msg: String?) {
  }

  override fun onPurchased(
      success: Boolean,
      msg: String,
      code: Int,
      purchase: IapPurchase?,
      product: IapProduct
  ) {
    Timber.d("onPurchased: $success $msg $code \npurchase: ${purchase?.describe()}")
    if (success && purchase != null) {
      // runOnUiThread moves dialog creation onto the main thread, and the reference is kept so
      // onVerified can dismiss it.
      runOnUiThread(Runnable {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.processing))
      })
      iapAgent.verify2(purchase)
    } else {
      // Mark this product as failed so another store's product is tried next
      productStates[product] = true
      // If another store's product is still untried, the retry button calls purchaseProduct again;
      // otherwise a non-cancelable error dialog finishes the activity.
      if (findAvailableProduct() != null) {
        AlertDialog.Builder(this)
            .setMessage(R.string.retry_purchase)
            .setPositiveButton(R.string.retry_purchase_action) { _, _ -> purchaseProduct() }
            .show()
      } else {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_error)
            .setMessage(R.string.iap_purchase_failure)
            .setPositiveButton(android.R.string.ok, { _, _ -> finish() })
            .setCancelable(false)
            .show()
      }
    }
  }

  override fun onVerified(
      success: Boolean,
      msg: String,
      purchases: List<IapPurchase>?,
      invalidPurchases: List<IapPurchase>?
  ) {
    Timber.d("onVerified: $success $msg")
    runOnUiThread(Runnable { progressDialog?.dismiss() })
    if (success) {
      postOnUiThreadIntPair(R.string.verify_success, 0)
      // The caller gets RESULT_OK only after a successful verification, while a failed
      // verification returns RESULT_CANCELED.
      setResult(Activity.RESULT_OK)
      finish()
    } else {
      postOnUiThreadIntString(0, "Fail to verify with Example Server.")
      setResult(Activity.RESULT_CANCELED)
      finish()
    }
  }

  companion object {
    /**
     * Intent extra key for the product id; Swerve.createIntent writes it and onCreate requires it.
     */
    val PRODUCT_ID_KEY = "product_id"
  }
}
