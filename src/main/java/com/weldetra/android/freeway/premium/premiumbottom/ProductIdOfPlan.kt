/*
 * Maps a plan to its product id, as a reusable function object.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal object ProductIdOfPlan : (PremiumPlan) -> String {
    override fun invoke(plan: PremiumPlan): String = plan.productId
}
