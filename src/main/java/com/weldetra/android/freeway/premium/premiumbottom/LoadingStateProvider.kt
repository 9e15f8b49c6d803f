/*
 * Exposes the view model's current loading flag as a no-argument Boolean function.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal class LoadingStateProvider(
    private val viewModel: PremiumPriceButtonBaseViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.loading.value
}
