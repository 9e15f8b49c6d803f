/*
 * Returns the view model's current toast message when invoked as a function.
 */
package com.weldetra.android.freeway.premium.premiumbottom

internal class ToastMessageProvider(
    private val viewModel: PremiumPriceButtonBaseViewModel,
) : () -> String {
    override fun invoke(): String = viewModel.toastMessage.value
}
