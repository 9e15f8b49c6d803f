/*
 * Feeds either query result into DebugPremiumStatusOnBillingSetupFinished and passes null for the
 * source that did not answer. The billing result is ignored, so a failed query is handed on the
 * same way as a successful one.
 */
package com.weldetra.android.freeway.premium

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugPurchaseListener(private val status: DebugPremiumStatus) : PurchasesResponseListener,
    PurchaseHistoryResponseListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // The call is launched on the main dispatcher within status's lifecycle scope, so it runs
        // on the main thread whatever thread the callback arrives on, and it is cancelled once
        // status is destroyed.
        status.lifecycleScope.launch(Dispatchers.Main) {
            DebugPremiumStatusOnBillingSetupFinished(
                status = status,
                purchases = purchases,
                purchaseHistory = null
            )
        }
    }

    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        purchaseHistory: MutableList<PurchaseHistoryRecord>?
    ) {
        // The history path follows the same launch rules, with purchases passed as null instead.
        status.lifecycleScope.launch(Dispatchers.Main) {
            DebugPremiumStatusOnBillingSetupFinished(
                status = status,
                purchases = null,
                purchaseHistory = purchaseHistory
            )
        }
    }

}
