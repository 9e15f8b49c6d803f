@file:JvmName("IapProductKt")

package com.weldetra.android.freeway.premium.model

// maps a product type to the billing library's product type
fun String.toBillingType() =
        when (this) {
            "item" -> "inapp"
            "subscription" -> "subs"
            "all" -> "all"
            else -> throw Exception("unknown type $this")
        }
