/*
 * Carries one store purchase record, with its token, ids, purchase time, flags, type, store and
 * package name. Only alcGlowId can be reassigned after construction.
 */
package com.weldetra.android.freeway.premium.model

/**
 * This is a plain class rather than a data class, so two purchases with identical fields are not
 * equal.
 */
class IapPurchase(
    val token: String,
    val productId: String,
    val purchaseTime: Long,
    val orderId: String,
    var alcGlowId: String,
    val isAcknowledged: Boolean,
    val isConsumable: Boolean,
    val type: String,
    val store: String,
    val packageName: String
) {
    fun describe() = """
      token              : $token
      productId          : $productId
      purchaseTime       : $purchaseTime
      orderId            : $orderId
      alcGlowId          : $alcGlowId
      isAcknowledged     : $isAcknowledged
      isConsumable       : $isConsumable
      type               : $type
      store              : $store
      packageName        : $packageName
      """.trimIndent()
}
