/*
 * Click listener for the debug premium status screen. Type 0 starts a Google purchase query, and
 * any other type passes the clicked view to onStoreToggled.
 */
package app.billing

import android.view.View
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class StatusClickListener(val status: DebugPremiumStatus, val type: Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                val requestId = DebugPremiumStatus.REQUEST_ID
                status.queryGooglePurchases()
            }
            1 -> {
                val requestId = DebugPremiumStatus.REQUEST_ID
                // view!! throws if the click arrives with a null view.
                status.onStoreToggled(view!!)
            }
            else -> {
                val requestId = DebugPremiumStatus.REQUEST_ID
                status.onStoreToggled(view!!)
            }
        }
    }

}
