/*
 * Buys a fallback plan chosen by how many plans there are, passing a copy of the params.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity

internal class PurchaseFallbackAction(
    private val activity: Activity?,
    private val viewModel: PremiumPriceButtonBaseViewModel,
    private val plans: List<PremiumPlan>,
    private val params: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        // A single plan is bought directly; otherwise the second plan, if present.
        val productId = if (plans.size == 1) plans[0].productId else plans.getOrNull(1)?.productId
        // With an empty list, getOrNull(1) gives null and no purchase starts. With three plans,
        // the plan at index 1 is bought.
        if (productId != null) {
            viewModel.buyProduct(activity, productId, params.toMutableMap())
        }
    }
}
