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
        // productId must be non-null here, or the !! throws. A null alcGlowId hashes to 0.
        var result = productId!!.hashCode()
        result = 31 * result + alcGlowId.hashCode()
        result = 31 * result + (if (isConsumable) 1 else 0)
        result = 31 * result + (if (isAcknowledged) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DeprecatedPurchaseInfo(productId=$productId, alcGlowId=$alcGlowId, isConsumable=$isConsumable, isAcknowledged=$isAcknowledged)"
    }
}
