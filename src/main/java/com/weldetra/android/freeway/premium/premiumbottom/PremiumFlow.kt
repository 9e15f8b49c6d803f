/*
 * Wraps an in-app purchase agent for the premium screens: it caches store products fetched for a
 * set of plans, picks which cached product to buy, and handles the agent's purchase and
 * verification callbacks. fetchProducts must fill the cache before findProduct, and so buyProduct,
 * can return anything. The callbacks read activity, eventParams and listener at the moment they
 * fire. A successful purchase is reported and then verified on a separate thread, and verification
 * triggers a user-plan refresh. A failed purchase excludes that product and offers a retry with
 * another cached product of the same id, if one remains.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.swerve.rest.response.ProductPlan
import com.weldetra.log.Blaster
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.singles.BlockingSingle
import timber.log.Timber

class PremiumFlow(
    iapAgentFactory: IapAgent.Factory,
    val iapApi: IapApi,
    val iAppInfo: IAppInfo,
) : IapAgentEventListener {
    val iapAgent: IapAgent = iapAgentFactory.create()
    var activity: Activity? = null
    var eventParams: Map<String, String> = emptyMap()
    var listener: PurchaseEventListener? = null
    private var products: List<IapProduct> = listOf()
    /**
     * Failed purchases add to this list and nothing in this class removes entries, so a product
     * that failed once stays hidden from findProduct for this flow's lifetime.
     */
    val excludedProducts = mutableListOf<IapProduct>()

    /**
     * Registering here routes every agent callback into the overrides below, for as long as the
     * agent keeps this reference.
     */
    init {
        iapAgent.eventListener = this
    }

    /**
     * Queries every plan's product id in one comma-joined call, keeps the plans' order, rearranges
     * the result around the current plan and merges it into the cache; the returned list is always
     * the cache.
     */
    suspend fun fetchProducts(
        productPlans: List<ProductPlan>,
        currentPlan: ProductPlan?,
    ): List<IapProduct> {
        val productIds = productPlans.map { it.productId }

        // The blocking query runs on the IO dispatcher, and any throw becomes null, which leaves
        // the existing cache untouched.
        val productList = withContext(Dispatchers.IO) {
            try {
                BlockingSingle.from(iapAgent.queryProducts(productIds.joinToString(","), "all"))
                    .value()
            } catch (e: Throwable) {
                null
            }
        }

        // Example: plans [monthly, lifetime] with current monthly drops the monthly product and
        // re-adds the lifetime one at the end, its introductoryPriceAmountMicros set to monthly's
        // priceAmountMicros; when the current plan has no fetched product, the list stays in plan
        // order.
        productList?.let { fetchedProducts ->
            val list: MutableList<IapProduct> =
                productPlans.mapNotNull { p -> fetchedProducts.find { it.productId == p.productId } }
                    .toMutableList()
            // Drop the current plan's product and offer the other lifetime product at its price
            list.firstOrNull { it.productId == currentPlan?.productId }?.let { monthlyProduct ->
                list.remove(monthlyProduct)

                (productPlans.find { it.isLifetime && it.productId != currentPlan?.productId }
                    ?.let { planToReplace ->
                        list.find { it.productId == planToReplace.productId }
                            ?.let { productToReplace ->
                                list.remove(productToReplace)
                                IapProduct(
                                    productId = productToReplace.productId,
                                    title = productToReplace.title,
                                    description = productToReplace.description,
                                    priceCurrencyCode = productToReplace.priceCurrencyCode,
                                    introductoryPriceAmountMicros = monthlyProduct.priceAmountMicros,
                                    priceAmountMicros = productToReplace.priceAmountMicros,
                                    introductoryPricePeriod = productToReplace.introductoryPricePeriod,
                                    introductoryPriceCycles = productToReplace.introductoryPriceCycles,
                                    freeTrialPeriod = productToReplace.freeTrialPeriod,
                                    type = productToReplace.type,
                                    store = productToReplace.store,
                                    offerToken = productToReplace.offerToken,
                                )
                            }
                    }
                        ?.also { list.add(it) })
            }
            Timber.i("rearranged products: ${list.joinToString(";\n")}")

            // New products go first, and an older cached product survives only if no new one
            // shares its store and id, so entries for the same id in different stores can coexist.
            val existingSkus = list.map { "${it.store}:${it.productId}" }
            products = list + products.filter { "${it.store}:${it.productId}" !in existingSkus }
        }

        return products
    }

    /**
     * Only a samsung or google entry is ever returned; a product in any other store is never found
     * here.
     */
    fun findProduct(productId: String): IapProduct? {
        val filteredProducts = products.filter { it.productId == productId && it !in excludedProducts }
        // Prefer the Samsung store product over the Google one
        return filteredProducts.find { it.productId == productId && it.store == "samsung" }
            ?: filteredProducts.find { it.productId == productId && it.store == "google" }
    }

    override fun onAcknowledged(
        success: Boolean,
        message: String?,
        purchases: List<IapPurchase>,
        acknowledgedPurchases: List<IapPurchase>,
    ) {
        Timber.tag("PremiumFlow").d("onAcknowledged: $success $message")
    }

    override fun onConsumed(
        success: Boolean,
        msg: String,
        purchases: List<IapPurchase>,
        consumedPurchases: List<IapPurchase>,
    ) {
        Timber.tag("PremiumFlow").d("onConsumed: $success $msg")
    }

    override fun onPlanUpdated(success: Boolean, message: String?) {
        Timber.tag("PremiumFlow").d("onPlanUpdated: $success ")
    }

    override fun onPurchased(
        success: Boolean,
        msg: String,
        code: Int,
        purchase: IapPurchase?,
        product: IapProduct,
    ) {
        if (success && purchase != null) {
            Timber.tag("PremiumFlow").d("onPurchased, success!")
            // The success event is sent only when the app info has a non-empty channel, with a
            // copy of eventParams plus the order id.
            if (iAppInfo.channel.isNullOrEmpty().not()) {
                val map = eventParams.toMutableMap()
                map["transaction_id"] = purchase.orderId

                Blaster.dispatch("iap_payment_succeeded", map)
            }
            listener?.onPurchaseSuccess(purchase, product)
            // Verification starts on its own thread, after the listener has already been told of
            // success.
            thread {
                iapAgent.verify2(purchase)
            }
        } else {
            Timber.tag("PremiumFlow").d("onPurchased, fail!")
            Blaster.dispatch("iap_payment_failed", eventParams)
            // With this product excluded, the lookup below can only find another cached entry for
            // the same id. For example, if the samsung product fails, the dialog offers the google
            // one; if that then fails too, nothing is left and onError is called.
            excludedProducts.add(product)
            val iapProduct = findProduct(product.productId)
            if (iapProduct != null) {
                val currentActivity = activity
                // With no activity, or one that is finishing, no dialog is shown, and the listener
                // is not told of the error either.
                if (currentActivity != null && !currentActivity.isFinishing) {
                    AlertDialog.Builder(currentActivity)
                        .setMessage(R.string.retry_purchase)
                        .setPositiveButton(R.string.retry_purchase_action) { _, _ ->
                            retryPurchase(currentActivity, this, iapProduct)
                        }
                        .show()
                }
            } else {
                // Only reached when no other product with this id is left to retry.
                listener?.onError(code, msg)
            }
        }
    }

    override fun onVerified(
        success: Boolean,
        msg: String,
        purchases: List<IapPurchase>?,
        otherPurchases: List<IapPurchase>?,
    ) {
        Timber.tag("PremiumFlow").d("onVerified: $success $msg")
        // The verify message and result are passed on as a coupon outcome, and the user plan is
        // refetched on a separate thread whether or not verification succeeded.
        listener?.onCouponApplied(msg, success)
        thread {
            iapAgent.forceFetchUserPlan(this)
        }
    }

    companion object {
        /**
         * Casts the activity to AppCompatActivity, so any other Activity type throws here. The
         * purchase is launched in the activity's lifecycle scope on the IO dispatcher, so it never
         * starts once that lifecycle has ended.
         */
        fun retryPurchase(
            activity: Activity,
            premiumFlow: PremiumFlow,
            iapProduct: IapProduct,
        ) {
            (activity as AppCompatActivity).lifecycleScope.launch(Dispatchers.IO) {
                premiumFlow.iapAgent.launchPurchaseFlow(iapProduct, null, activity)
            }
        }
    }
}
