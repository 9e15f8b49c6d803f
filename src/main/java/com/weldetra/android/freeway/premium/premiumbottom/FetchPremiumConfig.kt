package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.swerve.rest.response.PremiumConfigLite
import rx.observables.BlockingObservable

/**
 * Blocks the calling thread. Null means either a failed request or no data.
 */
fun fetchPremiumConfig(flow: PremiumFlow, id: String): PremiumConfigLite? {
    return try {
        BlockingObservable(flow.iapApi.fetchPremiumConfig(id))
            .b()
            .data
    } catch (e: Throwable) {
        null
    }
}
