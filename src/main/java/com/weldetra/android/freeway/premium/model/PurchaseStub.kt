package com.weldetra.android.freeway.premium.model

import com.google.gson.annotations.SerializedName

/**
 * Gson uses the snake_case names. store, token and orderId default to empty strings, and alcGlowId
 * also accepts null.
 */
class PurchaseStub(@SerializedName("product_id") private val productId: String) {
    @SerializedName("store") private var store: String = ""
    @SerializedName("token") private var token: String = ""
    @SerializedName("alc_glow_id") private var alcGlowId: String? = ""
    @SerializedName("order_id") private var orderId: String = ""

    fun getAlcGlowId(): String? {
        return this.alcGlowId
    }
    fun getOrderId(): String {
        return orderId
    }
    fun getProductId(): String {
        return productId
    }
    fun getStore(): String {
        return store
    }
    fun getToken(): String {
        return token
    }


    /**
     * Equal only when all five fields match.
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

    fun setAlcGlowId(value: String?) {
        this.alcGlowId = value
    }

    fun setOrderId(value: String) {
        this.orderId = value
    }

    fun setStore(value: String) {
        this.store = value
    }

    /**
     * Hashes productId alone. Equal stubs always share it, and it is a val, so the hash stays
     * fixed while the setters change the other fields.
     */
    override fun hashCode(): Int {
        return productId.hashCode()
    }

    fun setToken(value: String) {
        this.token = value
    }

    override fun toString(): String {
        return "PurchaseStub(productId=$productId)"
    }
}
