/*
 * Extension functions over a map from purchases to their products: they pick the product id of the
 * newest purchase and test or collect product fields.
 */
@file:JvmName("RNUserPlanManagerKt")

package com.weldetra.android.freeway.premium

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

/**
 * Find the latest purchase's id.
 */
fun Map<IapPurchase, IapProduct>.findLatestPurchaseId(): String {
  // An empty map gives an empty string, and purchases with equal purchaseTime resolve to the first
  // such key in iteration order.
  return keys.maxByOrNull { it.purchaseTime }?.productId ?: ""
}

fun Map<IapPurchase, IapProduct>.hasValidProductIds(): Boolean {
  return values.any { it.productId.isNotEmpty() }
}

@Suppress("unused")
fun Map<IapPurchase, IapProduct>.collectProductNames(): List<String> {
  // The distinct step keeps the first occurrence of each title, so the result follows the map's
  // value order.
  return values.filter { it.productId.isNotEmpty() }.map { it.title }.distinct()
}

/**
 * Return all the product names corresponding to valid product keys.
 */
@Suppress("unused")
fun Map<IapPurchase, IapProduct>.collectProductNamesByKey(): List<String> {
  return values.filter { it.productId.isNotEmpty() }.map { it.title }.distinct()
}

fun Map<IapPurchase, IapProduct>.hasAnyProductWithId(): Boolean {
  // True when at least one product has a non-empty freeTrialPeriod; product ids are not looked at.
  return values.any { it.freeTrialPeriod.isNotEmpty() }
}
