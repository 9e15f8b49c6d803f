/*
 * Launches a store purchase for whatever product the flow finds under the given id; a null
 * activity is only logged, and an unknown id does nothing.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import timber.log.Timber

fun buyProduct(activity: Activity?, flow: PremiumFlow, productId: String) {
    if (activity == null) {
        Timber.tag("PremiumFlow").d("purchase product fail. context is null")
        return
    }
    flow.findProduct(productId)?.let {
        Timber.i("purchase product ${it.productId}")
        flow.iapAgent.launchPurchaseFlow(it, null, activity)
    }
}
