package com.weldetra.android.freeway.premium.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped purchase record. Fields with private setters are only filled by deserialization;
 * isConsumable and isAcknowledged can also be set directly.
 */
class DeprecatedPurchaseInfo {
    @SerializedName("productId")
    var productId: String? = null
        private set

    @SerializedName("alcGlowId")
    var alcGlowId: String? = null
        private set

    @SerializedName("isConsumable")
    var isConsumable: Boolean = false

    @SerializedName("isAcknowledged")
    var isAcknowledged: Boolean = false

    @SerializedName("orderId")
    var orderId: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    // Purchases are matched by order id, falling back to the local id when there is no order id
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is DeprecatedPurchaseInfo) return false
        return if (orderId != null) orderId == other.orderId
        else id == other.id
    }

    override fun hashCode(): Int {
        // Hashes the same key that equals compares: the order id, or the local id when there is none.
        return (orderId ?: id)?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeprecatedPurchaseInfo(productId=$productId, alcGlowId=$alcGlowId, isConsumable=$isConsumable, isAcknowledged=$isAcknowledged)"
    }
}
