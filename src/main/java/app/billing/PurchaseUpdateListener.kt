/*
 * Billing library purchase update listener that receives every update, including failed results
 * and null lists, and does nothing with it.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class PurchaseUpdateListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // purchase updates are ignored here
    }
}
