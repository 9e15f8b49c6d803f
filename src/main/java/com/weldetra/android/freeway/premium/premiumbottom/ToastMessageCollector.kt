/*
 * Shows each non-empty emitted message as a short toast, then clears the view model's message so
 * it is shown once.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ToastMessageCollector(
    private val context: Context,
    private val viewModel: PremiumPriceButtonBaseViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Timber.tag("premiumprice").d("show toast: $value")
        // An empty value, such as the one written below, is only logged.
        if (value.isNotEmpty()) {
            Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
            viewModel.toastMessage.value = ""
        }
    }
}
