/*
 * Blocks until the agent's purchase query with "all" emits and returns that list, or null if the
 * query throws.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.singles.BlockingSingle

fun fetchPurchases(flow: PremiumFlow): List<IapPurchase>? {
    return try {
        BlockingSingle.from(flow.iapAgent.queryPurchases("all")).value()
    } catch (e: Throwable) {
        null
    }
}
