/*
 * Maps a plan to its product id for the impression logger's note.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal object ProductIdOfPlanForNote : (PremiumPlan) -> String {
    override fun invoke(plan: PremiumPlan): String = plan.productId
}
