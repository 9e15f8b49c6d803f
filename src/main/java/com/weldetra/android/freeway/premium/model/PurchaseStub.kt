/*
 * A Gson-mapped purchase reference using snake_case JSON keys; productId is fixed when the object
 * is built, and the other fields are mutable and start empty.
 */
package com.weldetra.android.freeway.premium.model

import com.google.gson.annotations.SerializedName

class PurchaseStub(@SerializedName("product_id") val productId: String) {
    @SerializedName("store") var store: String = ""
    @SerializedName("token") var token: String = ""
    /**
     * Unlike the other fields, this one is nullable, so JSON can set it to null.
     */
    @SerializedName("alc_glow_id") var alcGlowId: String? = ""
    @SerializedName("order_id") var orderId: String = ""

    /**
     * Stubs are equal only when all five fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PurchaseStub) return false
        with(other as PurchaseStub) {
            return store == other.store
                    && token == other.token
                    && productId == other.productId
                    && alcGlowId == other.alcGlowId
                    && orderId == other.orderId
        }
    }

    /**
     * Hashing only productId stays consistent with equals, because equal stubs always share a
     * productId.
     */
    override fun hashCode(): Int {
        return productId.hashCode()
    }

    override fun toString(): String {
        return "PurchaseStub(productId=$productId)"
    }
}
