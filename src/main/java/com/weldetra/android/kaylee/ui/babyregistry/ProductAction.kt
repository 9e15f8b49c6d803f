package com.weldetra.android.kaylee.ui.babyregistry

/**
 * Receives product taps: onProductClick for the whole row, onProductAction for its action label.
 */
interface ProductAction {
    fun onProductClick(item: ProductItem)
    fun onProductAction(item: ProductItem)
}
