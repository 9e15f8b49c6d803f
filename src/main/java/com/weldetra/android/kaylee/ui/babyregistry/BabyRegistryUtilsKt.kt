/*
 * Formats a goods item's price for display by dividing the stored value by one million and
 * prefixing the currency symbol.
 */
@file:JvmName("BabyRegistryUtilsKt")

package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.kaylee.model.GoodsItem

public fun formatPrice(price: Double, decimalPoint: Int): String {
    return "%.${decimalPoint}f".format(price)
}

public fun formatGoodsPrice(goodsItem: GoodsItem): String {
    var currency = goodsItem.currencySymbol
    val price = goodsItem.price

    if (currency.isEmpty()) {
        currency = "$"
    }

    // Zero or negative prices give an empty string.
    if (price > 0) {
        val p = (price.toDouble()) / 1000000
        var price = currency + formatPrice(p, 2)
        // With "$", 2500000 gives "$2.50", but 3000000 gives "$3.00", which becomes "$3".
        if (price.endsWith(".00")) {
            return currency + formatPrice(p, 0)
        }
        return price
    }

    return ""
}
