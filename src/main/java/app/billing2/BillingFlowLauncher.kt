/*
 * Builds Play Billing flow parameters from either a ProductDetails or a SkuDetails object and
 * opens the Google Play purchase screen for the given activity when invoked as an RxJava Action1.
 * The Int passed to call is not used. The account id from the client's app info is always set, and
 * the profile id is set only when accountId is non-empty.
 */
package app.billing2

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapProduct
import rx.functions.Action1

class BillingFlowLauncher(
    private val detail: Any,
    private val product: IapProduct,
    private val client: GoogleIapClient,
    private val accountId: String?,
    private val activity: Activity,
) : Action1<Int> {
    override fun call(result: Int) {
        val builder = BillingFlowParams.newBuilder()
        // select product detail variant (ProductDetails vs SkuDetails)
        if (detail is ProductDetails) {
            val builder2 = BillingFlowParams.ProductDetailsParams.newBuilder()
            builder2.setProductDetails(detail)
            val offerDetails = detail.subscriptionOfferDetails
            if (!(offerDetails == null || offerDetails.isEmpty())) {  // subscriptions need the offer token
                // The !! throws a NullPointerException if the details carry subscription offers
                // but the product has no offer token.
                builder2.setOfferToken(product.offerToken!!)
            }
            // The flow is built for exactly one product, so the params list holds this single
            // entry.
            val newlist = listOf(builder2.build())
            builder.setProductDetailsParamsList(newlist)
        } else if (detail is SkuDetails) {
            builder.setSkuDetails(detail)
        }
        builder.setObfuscatedAccountId(client.appInfo.obfuscatedAccountId())
        if (!accountId.isNullOrEmpty()) {
            builder.setObfuscatedProfileId(accountId)
        }
        val billingFlowParams = builder.build()
        // launch Google billing UI
        client.billingWrapper.billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
