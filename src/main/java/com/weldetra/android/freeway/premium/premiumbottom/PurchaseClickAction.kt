/*
 * Handles a click on one plan's button by marking its index in shared state, scheduling a reset
 * and starting the purchase.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PurchaseClickAction(
    private val plan: PremiumPlan,
    private val index: Int,
    private val scope: CoroutineScope,
    private val viewModel: PremiumPriceButtonBaseViewModel,
    private val activity: Activity?,
    private val params: Map<String, String>,
    private val state: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        Timber.i("click to purchase ${plan.productId}")
        state.value = index
        // The reset is launched rather than awaited, so buyProduct runs at once and the index
        // returns to -1 three seconds later.
        scope.launch {
            resetHighlightAfterDelay(state)
        }
        // A new mutable copy is passed, so buyProduct never alters the shared params map.
        viewModel.buyProduct(activity, plan.productId, params.toMutableMap())
    }
}
