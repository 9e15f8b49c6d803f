/*
 * Blocks the calling thread until the first premium config response arrives and returns its data,
 * turning any thrown error into null.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.swerve.rest.response.PremiumConfigLite

fun fetchPremiumConfig(flow: PremiumFlow, id: String): PremiumConfigLite? {
    return try {
        flow.iapApi.fetchPremiumConfig(id)
            .toBlocking()
            .first()
            .data
    } catch (e: Throwable) {
        null
    }
}
