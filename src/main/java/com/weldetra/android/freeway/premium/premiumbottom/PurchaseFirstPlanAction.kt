/*
 * Buys the first plan in the list, passing a copy of the params.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity

internal class PurchaseFirstPlanAction(
    private val activity: Activity?,
    private val viewModel: PremiumPriceButtonBaseViewModel,
    private val plans: List<PremiumPlan>,
    private val params: Map<String, String>,
) : () -> Unit {
    override fun invoke() {
        // The list must not be empty, because plans[0] throws IndexOutOfBoundsException.
        val productId = plans[0].productId
        viewModel.buyProduct(activity, productId, params.toMutableMap())
    }
}
